/*
 * Sets a toolbar title with each space-separated word capitalised, then applies the navigation
 * title font.
 */
package app.tv.ui;

import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.tv.TVToolBar;

import app.download.ui.ViewUtils;

import java8.util.function.Consumer;

public final class TitleCapitalizer implements Consumer {
	public final TVToolBar toolBar;

	public TitleCapitalizer(final TVToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public final void accept(final Object o) {
		final TVToolBar toolBar = this.toolBar;
		String title = (String) o;
		final TextView titleView = toolBar.titleView;
		try {
			// Splitting on single spaces gives empty pieces for repeated spaces, which are
			// dropped, and each kept word gets a trailing space: "hello  world" becomes "Hello
			// World ".
			final String[] split = title.split(" ");
			final StringBuilder sb = new StringBuilder();
			final int length = split.length;
			int i = 0;
			while (i < length) {
				final String s = split[i];
				if (s != null && s.length() > 0) {
					sb.append(String.valueOf(s.charAt(0)).toUpperCase());
					sb.append(s.substring(1));
					sb.append(" ");
				}
				++i;
			}
			title = sb.toString();
		} catch (StringIndexOutOfBoundsException ex) {
		}
		// If the catch runs, the original title is shown; a null title throws
		// NullPointerException, which the catch does not handle.
		titleView.setText(title);
		ViewUtils.applyFont(toolBar.titleView, App.instance.component.getFontManager().navTitleStyle());
	}
}
