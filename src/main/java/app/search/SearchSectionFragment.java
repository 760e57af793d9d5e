/*
 * Search screen built on SectionFragment that fetches a whole search section from the content
 * service. Arguments give a starting query and filter, and the layout's SearchViewLayout reports
 * later queries through onSearch. Each search shows progress, clears the rows and requests the
 * section; SearchResponseCallback then stores the reply, loads rows and hides progress.
 */
package app.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinorix.app.App;
import com.prinorix.ui.search.SearchViewLayout;
import com.estrellatv.R;

import app.bootstrap.AppConstants;
import app.network.ContentRequestService;
import app.config.ListColumns;
import app.config.Section;
import app.cast.section.SectionFragment;
import app.download.ui.ViewUtils;

import java8.util.Optional;

public class SearchSectionFragment extends SectionFragment implements SearchViewLayout.OnSearchListener {
    public static final int ZERO = 0;

    public String query;
    public String filter;
    public SearchViewLayout searchView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            query = getArguments().getString("param_key");
            filter = getArguments().getString("param_filter");
        }
        // The title is enabled when a filter is set or when AppConstants reports search as not
        // enabled.
        enableTitle = !TextUtils.isEmpty(filter) || !AppConstants.isSearchEnabled();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_search_section, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // A fresh Section with ListColumns navigation is in place before the first request; its
        // section name decides which section runSearch asks for.
        section = new Section();
        section.setNav(new ListColumns());
        title = getString(R.string.search);
        clearToolBar();
        searchView = (SearchViewLayout) root.findViewById(R.id.searchView);
        searchView.setOnSearchListener(this);
        // Tablet layouts for this toolbar style switch to the black close and search icons.
        if (ViewUtils.isTabletLayout(toolBarStyle)) {
            searchView.setCloseImageResource(R.drawable.ic_close_black_24dp);
            searchView.setSearchImageResource(R.drawable.ic_search_black_24dp);
        }
        searchView.setEditText(query);
        // Searches at once with the argument query; an empty one requests nothing.
        runSearch();
    }

    @Override
    public void onResume() {
        super.onResume();
        searchView.requestFocus();
    }

    @Override
    public void onSearch(String key) {
        query = key;
        runSearch();
    }

    public final void runSearch() {
        // A null or empty query does nothing: no progress, and the rows stay unchanged.
        if (!TextUtils.isEmpty(query)) {
            showProgress();
            clearRows();
            String section = Optional.ofNullable(this.section)
                    .map(Section::getSection)
                    .orElse(null);
            // The first search asks for 'search'; later ones reuse the section name from the
            // response that the callback stored, if it has one.
            if (section == null) {
                section = "search";
            }
            ((ContentRequestService) App.instance.component.router).loadSection(query, filter, section, new SearchResponseCallback(this));
        }
    }
}
