package app.core.util;

import android.view.View;

import app.media.ViewUtils;

/**
 * The display helpers the detail screens call, done by the app's {@link ViewUtils}.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static void addRippleForeground(View view) {
        ViewUtils.addRippleForeground(view);
    }

    public static int getScreenWidth() {
        return ViewUtils.getScreenWidth();
    }
}
