package app.core.media;

import android.view.View;

import app.media.ViewUtils;

/**
 * The margin helper the content rows call, done by the app's {@link ViewUtils}.
 */
public final class MarginUtils {

    private MarginUtils() {
    }

    public static void setStartMargin(View view, int margin) {
        ViewUtils.setStartMargin(view, margin);
    }
}
