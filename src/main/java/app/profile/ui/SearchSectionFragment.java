/*
 * Hosts a search screen over a section. The query and filter come from the fragment arguments, and
 * each new query typed into the search view starts a load through the content request service,
 * whose result arrives through SectionDataCallback. With an empty query, the section known at
 * creation is shown instead. setSection reuses the page fragment found by its tag when there is
 * one, and otherwise shows a new page.
 */
package app.profile.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prinorix.app.App;
import com.prinorix.ui.search.SearchViewLayout;
import com.estrellatv.R;

import app.columns.PagerFragment;
import app.columns.PagerHostFragment;
import app.config.Section;
import app.download.ui.ViewUtils;
import app.network.ApiCallbacks;
import app.network.ContentRequestService;

import java.util.Optional;

public class SearchSectionFragment extends PagerHostFragment implements SearchViewLayout.OnSearchListener {

    public static final int INITIAL_VALUE = 0;

    /**
     * Holds the section to fall back on whenever the query is empty.
     */
    public Optional<Section> pendingSection = Optional.empty();

    public SearchViewLayout searchView;

    public String query;
    public String filter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != getArguments()) {
            query = getArguments().getString("param_key");
            filter = getArguments().getString("param_filter");
        }

        // Captures the section present right after the superclass onCreate; this stays empty when
        // that section is null.
        pendingSection = Optional.ofNullable(section);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_column_search_section, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clearToolBar();
        reload();

        searchView = view.findViewById(R.id.searchView);
        searchView.setOnSearchListener(this);
        if (ViewUtils.isLightTheme(theme)) {
            searchView.setCloseImageResource(R.drawable.ic_close_black_24dp);
            searchView.setSearchImageResource(R.drawable.ic_search_black_24dp);
        }

        // Prefills the search box with the query from the arguments before the first load.
        searchView.setEditText(query);

        loadResults();
    }

    public final void loadResults() {
        // TextUtils.isEmpty treats null and an empty string alike, so a missing query argument
        // also falls back to the pending section.
        if (!TextUtils.isEmpty(query)) {
            showProgress();
            ApiCallbacks apiCallbacks = App.instance.component.router;
            ((ContentRequestService) apiCallbacks).loadSection(query,
                    filter, section.getSection(), new SectionDataCallback(this));
        } else {
            pendingSection.ifPresent(this::setSection);
        }
    }

    @Override
    public void onSearch(String text) {
        // Sending the same text again starts no new request.
        if (!text.equals(query)) {
            query = text;
            loadResults();
        }
    }

    /**
     * Adopts a section and takes its title. Only while the fragment is attached, it pushes the new
     * columns into the existing search page or creates that page. The lookup tag and the showPage
     * tag must stay identical, or every call would open a new page.
     */
    public final void setSection(Section section) {
        this.section = section;
        title = this.section.getTitle();

        clearToolBar();

        if (isAdded()) {
            FragmentManager manager = getChildFragmentManager();
            Fragment pageFragment = manager.findFragmentByTag("SearchSectionPageFragment_SEARCH");
            if (pageFragment instanceof PagerFragment) {
                ((PagerFragment)pageFragment).updateColumns(this.section);
            } else {
                showPage(groupIndex, "SearchSectionPageFragment_SEARCH", true);
            }
        }
    }
}
