package app.ui.effects;

import android.view.View;

import app.media.ViewUtils;

/**
 * Adds the touch ripple to a view, done by the app's {@link ViewUtils}.
 */
public final class ViewEffects {

    private ViewEffects() {
    }

    public static void addRippleForeground(View view) {
        ViewUtils.addRippleForeground(view);
    }
}
