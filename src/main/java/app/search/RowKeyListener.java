/*
 * Key handler that swallows D-pad up and down presses while the search view's results page exists
 * but is empty, so focus stays on this view; all other keys pass through.
 */
package app.search;

import android.view.KeyEvent;
import android.view.View;

public final class RowKeyListener implements View.OnKeyListener {
    public final TvSearchView searchView;

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        TvSearchView searchView = this.searchView;
        boolean consumed = false;
        // Only key-down is checked, so the matching key-up returns unconsumed; a null results page
        // also lets the press through.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = keyEvent.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // keep focus here while the results page has nothing to move to
                TvSearchView.ResultsPage results = searchView.results;
                if (results != null && !results.hasResults()) {
                    consumed = true;
                }
            }
        }
        return consumed;
    }

    public RowKeyListener(TvSearchView searchView) {
        this.searchView = searchView;
    }
}
