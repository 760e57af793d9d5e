/*
 * Shared click listener that does nothing; LikeResponseCallback binds it to the like button after
 * a successful like.
 */
package app.radio.station;

import android.view.View;

import app.main.ui.widgets.ViewActions;

public final class NoOpViewListener implements ViewActions.Listener {
    public static final NoOpViewListener INSTANCE = new NoOpViewListener();

    @Override
    public final void onClick(final View view) {
    }
}
