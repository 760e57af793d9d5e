/*
 * Editor action handler for the TV search field: the search action passes the typed text to the
 * view's query listener and hides the keyboard, and the previous action only hides the keyboard.
 */
package app.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.download.ui.ViewUtils;

public final class TvEditorActionListener implements TextView.OnEditorActionListener {
    private final TvSearchView searchLayout;

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        TvSearchView searchView = this.searchLayout;
        boolean result = false;

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            TvSearchView.QueryListener listener = searchView.listener;
            if (listener != null) {
                listener.onQuery(view.getText().toString());
                ViewUtils.hideKeyboard(view);
            }
            // Search counts as handled even with no listener, in which case the keyboard stays
            // open.
            result = true;
        } else if (actionId == EditorInfo.IME_ACTION_PREVIOUS) {
            ViewUtils.hideKeyboard(view);
            result = true;
        }

        // Any other action returns false, so the editor handles it as usual.
        return result;
    }

    public TvEditorActionListener(TvSearchView searchLayout) {
        this.searchLayout = searchLayout;
    }
}
