/*
 * Loads an image into a toolbar's logo view, taking the source string from the title given at
 * construction.
 */
package app.tv.ui;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.tv.TVToolBar;

import java8.util.function.Consumer;

import java.util.Objects;

public final class ToolBarImageSetter implements Consumer {
	public final TVToolBar toolBar;
	public final String title;

	public ToolBarImageSetter(final TVToolBar toolBar, final String title) {
		this.toolBar = toolBar;
		this.title = title;
	}

	@Override
	public final void accept(final Object o) {
		TVToolBar toolBar = this.toolBar;
		final String title = this.title;
		final String s = (String) o;
		// Throws NullPointerException when the toolbar is null, before any image load starts.
		Objects.requireNonNull(toolBar);
		App.instance.component.getImageLoader().loadImage(title, toolBar.logoView, 2131231366);
	}
}
