/*
 * Styles the fragment's avatar card from the theme settings: half the edge margin on each side, a
 * square shape, the theme's corner radius, and a border only when the theme enables one.
 */
package app.form;

import android.widget.RelativeLayout;

import app.config.ThemeConfig;
import com.prinorix.ui.view.custom.RoundRectLayout;

public final class ProfileSettingsConsumer implements java8.util.function.Consumer {

    public final BaseProfileFragment host;

    public ProfileSettingsConsumer(BaseProfileFragment host) {
        this.host = host;
    }

    @Override
    public final void accept(Object o) {
        ThemeConfig themeConfig = (ThemeConfig) o;
        RoundRectLayout card = host.avatarLayout;
        int halfMargin = themeConfig.getEdgeMargin() / 2;
        ((RelativeLayout.LayoutParams) card.getLayoutParams()).setMargins(halfMargin, halfMargin, halfMargin, halfMargin);
        card.setAspectRatio(1.0);
        card.setCornerRadius(themeConfig.getContentThumbRadius());
        if (themeConfig.isContentBorderEnabled()) {
            card.setBorder(themeConfig.getContentBorderColor(), themeConfig.getContentBorderWidth());
        }
    }

}
