/*
 * On click, empties the search layout's text field and then hides the clicked view itself, not the
 * field or the layout.
 */
package app.search;

import android.view.View;

import com.prinorix.ui.search.SearchViewLayout;

public final class ClearTextClickListener implements View.OnClickListener {
    private final SearchViewLayout searchView;

    @Override
    public final void onClick(View view) {
        searchView.editText.setText("");
        view.setVisibility(View.GONE);
    }

    public ClearTextClickListener(SearchViewLayout searchView) {
        this.searchView = searchView;
    }
}
