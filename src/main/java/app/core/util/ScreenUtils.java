package app.core.util;

import android.view.View;

import app.media.ViewUtils;

/**
 * The screen size and ripple helpers the ad screens call, done by the app's {@link ViewUtils}.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return ViewUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ViewUtils.getScreenHeight();
    }

    public static void addRippleForeground(View view) {
        ViewUtils.addRippleForeground(view);
    }
}
