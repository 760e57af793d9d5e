/*
 * Slide fragment that styles its aspect layout from the theme settings instead of the shadow
 * values SlideFragment uses.
 */
package app.tv.slide;

import android.view.View;

import java8.util.Optional;

public class BindingSlideFragment extends SlideFragment {
	public static final int UNSET_FLAG;

	static {
		UNSET_FLAG = 0;
	}

	@Override
	public void bindAspectLayout(final View view) {
		final Optional settings = this.settingsProvider;
		final AspectLayoutBinder binder = new AspectLayoutBinder(view);
		final Object value = settings.orElse(null);
		// With empty settings the layout stays as inflated, and not even the aspect ratio is set.
		if (value != null) {
			binder.accept(value);
		}
	}
}
