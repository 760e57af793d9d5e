/*
 * Focus handler for the search layout's field: gaining focus shows the soft keyboard, and losing
 * it hides the keyboard and reports an empty field to the search listener as an empty search.
 */
package app.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prinorix.ui.search.SearchViewLayout;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    private final SearchViewLayout searchView;

    @Override
    public final void onFocusChange(View editText, boolean hasFocus) {
        SearchViewLayout searchViewLayout = this.searchView;
        if (hasFocus) {
            if (searchViewLayout.editText != null) {
                ((InputMethodManager) searchViewLayout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchViewLayout.editText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            searchViewLayout.hideKeyboard();
            // The view that lost focus is the field itself, so it is cast to EditText to read its
            // text.
            String query = ((EditText) editText).getText().toString();
            // Only empty text is reported when focus is lost; nonempty text waits for the search
            // action.
            if (TextUtils.isEmpty(query)) {
                SearchViewLayout.OnSearchListener listener = searchViewLayout.searchListener;
                if (listener != null) {
                    listener.onSearch(query);
                }
            }
        }
    }

    public SearchFocusListener(SearchViewLayout searchView) {
        this.searchView = searchView;
    }
}
