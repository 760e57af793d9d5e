/*
 * Text watcher that shows the search layout's close image when characters are inserted and hides
 * it otherwise; the before and after hooks do nothing.
 */
package app.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.prinorix.ui.search.SearchViewLayout;

public class SearchTextWatcher implements TextWatcher {
    private final SearchViewLayout searchView;

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int count) {
        ImageView imageView = searchView.closeImage;
        // A layout without a close image is left alone.
        if (imageView != null) {
            imageView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public SearchTextWatcher(SearchViewLayout searchViewLayout) {
        this.searchView = searchViewLayout;
    }
}
