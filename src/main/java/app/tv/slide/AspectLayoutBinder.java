/*
 * Applies theme settings to the slide's rounded container. It fixes the aspect ratio, rounds the
 * corners when the theme enables that, and draws a border only when the border is fully
 * configured.
 */
package app.tv.slide;

import android.view.View;

import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import app.config.ThemeConfig;

import java8.util.function.Consumer;

public final class AspectLayoutBinder implements Consumer {
	public final View view;

	public AspectLayoutBinder(final View view) {
		this.view = view;
	}

	@Override
	public final void accept(final Object o) {
		final View view = this.view;
		final ThemeConfig themeConfig = (ThemeConfig) o;
		final int unsetFlag = BindingSlideFragment.UNSET_FLAG;
		final RoundRectLayout roundRectLayout = (RoundRectLayout)view.findViewById(R.id.aspect_layout);
		roundRectLayout.setAspectRatio(1.7777777910232544);
		if (themeConfig.isRoundCorners()) {
			roundRectLayout.setCornerRadius(themeConfig.getContentThumbSliderRadius());
		}
		if (themeConfig.isContentBorderEnabled()) {
			final int contentBorderColor = themeConfig.getContentBorderColor();
			final int borderWidth = themeConfig.getContentBorderWidth();
			// A colour or width of zero counts as unset, so both must be non-zero before a border
			// is drawn; for example, width 2 with colour 0 draws nothing.
			if (contentBorderColor != 0) {
				if (borderWidth != 0) {
					roundRectLayout.setBorder(contentBorderColor, borderWidth);
				}
			}
		}
	}
}
