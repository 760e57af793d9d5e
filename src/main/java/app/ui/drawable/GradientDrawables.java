package app.ui.drawable;

import android.graphics.drawable.Drawable;

import app.download.ui.ViewUtils;

/**
 * Makes the gradient drawables of the tiles, done by the app's {@link ViewUtils}.
 */
public final class GradientDrawables {

    private GradientDrawables() {
    }

    public static Drawable createGradient(int[] colors, boolean horizontal) {
        return ViewUtils.createGradient(colors, horizontal);
    }
}
