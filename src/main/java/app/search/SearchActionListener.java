/*
 * Editor action handler for the search layout's field: on the keyboard's search action it passes
 * the typed text to the layout's search listener, then hides the keyboard.
 */
package app.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.prinorix.ui.search.SearchViewLayout;

public final class SearchActionListener implements TextView.OnEditorActionListener {
    private final SearchViewLayout searchView;

    @Override
    public final boolean onEditorAction(TextView text, int actionId, KeyEvent event) {
        SearchViewLayout layout = searchView;
        boolean handled;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchViewLayout.OnSearchListener listener = layout.searchListener;
            if (listener != null) {
                listener.onSearch(text.getText().toString());
                layout.hideKeyboard();
            }
            // The search action is reported as handled even when no listener is set; any other
            // action returns false, so the editor treats it as usual.
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    public SearchActionListener(SearchViewLayout searchView) {
        this.searchView = searchView;
    }
}
