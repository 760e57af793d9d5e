package app.radio.station;

import android.view.View;

import app.main.media.ui.PlaybackScreen;
import app.media.ViewUtils;

/**
 * Shows a control view wired to the screen, or hides it when the screen hides its controls.
 */
public final class VisibilityConsumer implements java8.util.function.Consumer {
    /**
     * The screen is kept so its hide flag is read each time a view arrives.
     */
    public final PlaybackScreen screen;

    public VisibilityConsumer(final PlaybackScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void accept(final Object o) {
        final View view = (View) o;
        if (screen.shouldHideControls()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            // The screen becomes the click handler only for views that are shown.
            view.setOnClickListener(screen);
            ViewUtils.addRippleForeground(view);
        }
    }
}
