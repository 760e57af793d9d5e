/*
 * Focus listener that forwards each focus change on its view to the fragment's handleFocusChanged,
 * passing only the new state.
 */
package app.playlist.ui;

import android.view.View;

public final class ShowAssetsFocusListener implements View.OnFocusChangeListener {
    public final ShowAssetsFragment fragment;

    public ShowAssetsFocusListener(ShowAssetsFragment f) {fragment = f;}

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        fragment.handleFocusChanged(hasFocus);
    }
}
