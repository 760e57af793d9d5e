/*
 * Search bar tab. createView inflates the search layout, reports it through the callback, colours
 * the bar from settings, registers itself for searches and fills in any initial query. Each
 * submitted query is then forwarded to onQueryChanged.
 */
package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinorix.ui.search.SearchViewLayout;
import com.estrellatv.R;

import app.config.ThemeConfig;
import app.playback.ConfigLoader;
import app.download.ui.ViewUtils;
import app.bootstrap.AppConstants;

public class SearchPanel implements SearchTab, SearchViewLayout.OnSearchListener {
    public SearchCallback callback;
    public SearchViewLayout searchView;
    public String initialQuery;

    /**
     * When true, createView opens the soft keyboard on the search bar.
     */
    public boolean autoFocus = false;

    public interface SearchCallback {
        void onQueryChanged(String query);

        void onViewInflated(View view);
    }

    public SearchPanel(SearchCallback callbacks, boolean shouldAutoFocus, String query) {
        callback = callbacks;
        autoFocus = shouldAutoFocus;
        initialQuery = query;
    }

    @Override
    public void onSearch(String str) {
        if (callback != null) {
            callback.onQueryChanged(str);
        }
    }

    @Override
    public void requestInitialFocus() {
    }

    /**
     * searchView is set only by createView, so call this after it; before that, null is passed to
     * ViewUtils.
     */
    @Override
    public void hideKeyboard() {
        ViewUtils.hideKeyboard(searchView);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View result = inflater.inflate(R.layout.search_fragment, container, false);
        if (callback != null) {
            // Called before the search bar is looked up, so the callback receives the raw inflated
            // view.
            callback.onViewInflated(result);
        }
        searchView = (SearchViewLayout) result.findViewById(R.id.searchView);
        // When settings disable the static background, the bar gets BoolToColorMapper's grey; when
        // they enable it, or settings are missing, the colour is 0, which is transparent.
        searchView.setBackgroundColor((Integer) ConfigLoader.observeSettings()
                .map(ThemeConfig::isSearchDisableStaticBack)
                .map(BoolToColorMapper.instance)
                .orElse(0));
        searchView.setOnSearchListener(this);
        if (autoFocus) {
            ViewUtils.showKeyboard(searchView);
        }

        // The initial query is applied only when non-empty and not rejected by
        // AppConstants.isBlank.
        if (initialQuery != null && initialQuery.length() > 0 && !AppConstants.isBlank(initialQuery)) {
            searchView.setEditText(initialQuery);
        }

        return result;
    }
}
