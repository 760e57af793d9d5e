/*
 * Shared, stateless click listener with an empty handler, so a view bound to it ignores clicks.
 */
package app.radio.station;

import android.view.View;

import app.main.ui.widgets.ViewActions;

public final class PlaceholderViewListener implements ViewActions.Listener {
    public static final PlaceholderViewListener INSTANCE = new PlaceholderViewListener();

    @Override
    public final void onClick(final View view) {
    }
}
