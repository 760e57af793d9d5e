package app.util;

import android.view.View;

/**
 * Gives clickable views the ripple that shows a press.
 */
public final class RippleHelper {

    private RippleHelper() {
    }

    public static void addRippleForeground(View view) {
        app.media.ViewUtils.addRippleForeground(view);
    }
}
