/*
 * Closes the add-to-playlist panel by calling the fragment's popBackStack when its root view is
 * clicked.
 */
package app.playlist;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final AddToPlaylistFragment fragment;

    public CloseClickListener(AddToPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        fragment.popBackStack();
    }
}
