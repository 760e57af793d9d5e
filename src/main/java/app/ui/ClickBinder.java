package app.ui;

import android.view.View;

/**
 * Makes a view answer taps with the given listener.
 */
public final class ClickBinder {

    private ClickBinder() {
    }

    public static void bind(View view, View.OnClickListener listener) {
        view.setClickable(true);
        view.setOnClickListener(listener);
    }
}
