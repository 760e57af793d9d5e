/*
 * Applies the theme's text shadow to the stored TextView, but only when the theme has no valid
 * text color and its shadow opacity is non-zero.
 */
package app.playback;

import android.widget.TextView;

import app.config.ThemeConfig;
import app.download.ui.ViewUtils;
import java8.util.function.Consumer;

public final class ShadowLayerConsumer implements Consumer {

    public final TextView view;

    public ShadowLayerConsumer(final TextView view) {
        this.view = view;
    }

    @Override
    public final void accept(final Object value) {
        TextView view = this.view;
        ThemeConfig config = (ThemeConfig) value;

        if(view != null && !ViewUtils.isColorValid(config.getTextColorValue())) {
            final int color = config.getShadowColor();
            if(config.getShadowOpacity() != 0.0f) {
                // The shadow color is combined with the opacity, and the single offset value is
                // used for both x and y.
                final int shadowColor = ViewUtils.withOpacity(color, config.getShadowOpacity());
                final float offset = config.getShadowOffset();
                // opaque black when no shadow color results
                view.setShadowLayer(config.getShadowRadius(), offset, offset, (shadowColor != 0 ? shadowColor : -16777216));
            }
        }
    }
}
