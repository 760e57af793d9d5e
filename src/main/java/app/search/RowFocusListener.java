/*
 * Focus handler for the search box. On gaining focus it shows or hides the soft keyboard according
 * to the view's showKeyboardOnFocus flag, and it hides the hint.
 */
package app.search;

import android.view.View;

import app.download.ui.ViewUtils;

public final class RowFocusListener implements View.OnFocusChangeListener {
    public final TvSearchView searchView;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TvSearchView searchView = this.searchView;
        if (hasFocus) {
            if (searchView.showKeyboardOnFocus) {
                ViewUtils.showKeyboard(view);
            } else {
                ViewUtils.hideKeyboard(view);
            }
            searchView.hintView.setVisibility(View.GONE);
        }
        // Runs on both gaining and losing focus, so the box's selected state always mirrors focus.
        searchView.searchBox.setSelected(hasFocus);
    }

    public RowFocusListener(TvSearchView searchView) {
        this.searchView = searchView;
    }
}
