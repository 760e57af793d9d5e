/*
 * Search screen that turns a query into result rows, each a child fragment replaced into its own
 * container. Arguments give a starting query and a comma-separated type filter; the starting query
 * is searched once on resume, and later queries come from the panel's callback or onQuery.
 * performSearch reads the filter and the device type to decide which containers show and which row
 * fragment each holds, and every row reports back through the shared resultsListener. The fragment
 * listens on the EventBus only between onResume and onPause, passing selection events to a
 * TvSearchView page for its footer.
 */
package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.media.FontManager;
import app.playback.ConfigLoader;
import app.config.ThemeConfig;
import app.event.ui.ContentSelectedEvent;
import app.post.detail.BaseEpisodeFragment;
import app.tabs.TvSectionDrawer;

import java8.util.Optional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends BaseEpisodeFragment implements TvSearchView.QueryListener {
    public static final int ZERO = 0;

    public String query;
    public String filter;
    /**
     * Set in onCreate when the arguments carry a nonempty query, and cleared by onResume just
     * before that query is searched.
     */
    public boolean hasQuery = false;
    /**
     * Comes from the main source's theme setting and is false when there is no main source; true
     * hides the pre-blurred background in onCreateView.
     */
    public boolean isTvMode;

    public ImageView backgroundImage;
    /**
     * Returned by isSearchInProgress; performSearch sets it to false at the start of each search.
     */
    public boolean searchPending = false;
    public Timer refreshTimer = null;

    /**
     * Null until onCreateView; while it is null, showEmptyState and RefreshTask post nothing.
     */
    public TextView emptyView;
    public SearchTab resultsPage;

    public interface ResultsListener {

        /**
         * A result row reports whether its page brought results.
         */
        void onStateChanged(boolean found);
    }

    /**
     * One instance is handed to every row fragment that performSearch creates, so all rows report
     * to it.
     */
    public ResultsListener resultsListener = new SearchStateCallback(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isTvMode = mainSource.map(ThemeConfig::isSearchDisableStaticBack)
            .orElse(Boolean.FALSE);

        if (getArguments() != null) {
            query = getArguments().getString("param_key");
            // A null or empty key leaves hasQuery false, so onResume runs no search.
            if (query != null && query.length() > 0) {
                hasQuery = true;
            }
            filter = getArguments().getString("param_filter");
        }

        // The panel gets !hasQuery and the starting query; its callbacks send query changes to
        // performSearch and redo toolbar setup on any view it inflates.
        resultsPage = new SearchPanel(new SearchPanel.SearchCallback() {
            @Override
            public void onQueryChanged(String query) {
                performSearch(query);
            }

            @Override
            public void onViewInflated(View root) {
                setupToolBar(root);
            }
        }, !hasQuery, query);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The panel inflates the root, so each lookup below relies on its layout holding these
        // ids.
        View rootView = resultsPage.createView(inflater, container, savedInstanceState);

        title = getString(R.string.search);
        backgroundImage = (ImageView) rootView.findViewById(R.id.preBlurredBackground);
        if (isTvMode) {
            backgroundImage.setVisibility(View.GONE);
        }
        emptyView = (TextView) rootView.findViewById(R.id.emptyView);
        // The empty view takes the primary font style and the toolbar colour, and ConfigLoader
        // applies its view config after them.
        emptyView.setText(R.string.no_content_search);
        FontManager.FontStyle style = App.instance.component.getFontManager().primaryStyle();
        emptyView.setTypeface(style.typeface);
        emptyView.setTextSize(style.size);
        emptyView.setTextColor(toolBarStyle);
        ConfigLoader.applyConfigToView(emptyView);
        setupToolBar(rootView);
        resultsPage.requestInitialFocus();

        return rootView;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFooterUpdate(ContentSelectedEvent event) {
        // Only a TvSearchView page has a footer to update; any other page ignores the event.
        if (resultsPage instanceof TvSearchView) {
            ((TvSearchView)resultsPage).updateFooter(event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register in onResume, so a paused fragment receives no selection events.
        EventBus.getDefault().unregister(this);
        resultsPage.hideKeyboard();
        // The timers component, when it passes the drawer check, is paused here and started again
        // in onResume.
        TvSectionDrawer drawer = fetchSearchResults().orElse(null);
        if (drawer != null) {
            drawer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TvSectionDrawer drawer = fetchSearchResults().orElse(null);
        if (drawer != null) {
            drawer.onStart();
        }
        EventBus.getDefault().register(this);

        // hasQuery is cleared before searching, so the argument query runs on the first resume
        // only and not on later ones.
        if (hasQuery) {
            if (query != null && query.length() > 0) {
                hasQuery = false;
                performSearch(query);
            }
        }
    }

    /**
     * Yields the component's timers object as a TvSectionDrawer when IsDetailRowPredicate accepts
     * it, otherwise empty; Optional.of throws if getTimers returns null.
     */
    public final Optional<TvSectionDrawer> fetchSearchResults() {
        return Optional.of(App.instance.component.getTimers())
            .filter(IsDetailRowPredicate.instance)
            .map(SearchResultMapper.INSTANCE);
    }

    public final void showEmptyState() {
        // Runs HideProgressRunnable on the UI thread, but only once the view is built and the
        // fragment is attached.
        if (emptyView != null && getActivity() != null) {
            getActivity().runOnUiThread(new HideProgressRunnable(this));
        }
    }

    /**
     * Each call replaces the fragment in every container it shows, so rows for an earlier query
     * are dropped and reload with the new key.
     */
    public final void performSearch(String query) {
        this.query = query;
        searchPending = false;
        showEmptyState();

        // An empty list means no filter, which on a phone shows the Videos, shows, episodes,
        // games, books, stations and channels rows.
        List<String> filters = new ArrayList<>();

        if (filter != null) {
            // Values are lowercased and split on commas: 'Show,Episode' gives [show, episode], so
            // a phone shows only the shows and episodes rows and hides the first container.
            filters = Arrays.asList(filter.toLowerCase().split(","));
        }

        // On this one network platform the argument filter is replaced by [all], so a phone shows
        // only the combined Results row and hides all the others.
        if ("jio".equals(App.instance.component.getConnectionStore().getConfiguration().getNetwork().getPlatform())) {
            filters = new ArrayList<>();
            filters.add("all");
        }

        // getView() is used without a check, so this must run only while the fragment's view
        // exists.
        View rowView = getView().findViewById(R.id.container_non_episodes);

        // On a TV device the first container always gets the combined Results row. Elsewhere no
        // filter, or a filter naming non_episode, gives the Videos row of type non_episode;
        // otherwise a filter naming all gives Results, and any other filter hides the container.
        if ((!filters.isEmpty() && !filters.contains("non_episode")) || ConfigLoader.isTvDevice()) {
            if ((!filters.isEmpty() && filters.contains("all")) || ConfigLoader.isTvDevice()) {
                rowView.setVisibility(View.VISIBLE);
                SearchShowRowFragment fragment = new SearchShowRowFragment();
                Bundle args = new Bundle();
                args.putString("param_title", "Results");
                args.putString("param_key", this.query);
                fragment.setArguments(args);
                fragment.pageListener = resultsListener;
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_non_episodes, fragment)
                        .commit();
            } else {
                rowView.setVisibility(View.GONE);
            }
        } else {
            rowView.setVisibility(View.VISIBLE);
            RowListFragment fragment = SearchEpisodeRowFragment.newInstance("Videos", this.query, "non_episode");
            fragment.pageListener = resultsListener;
            getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.container_non_episodes, fragment)
                .commit();
        }
        // TV devices use only the first container; the per-type rows below are never touched
        // there, so their containers keep the layout's visibility.
        if (!ConfigLoader.isTvDevice()) {
            rowView = getView().findViewById(R.id.container_shows);
            // Each per-type row is shown with a fresh fragment when there is no filter or the
            // filter names its type (show, episode, game, book, station, linear), and hidden
            // otherwise; all does not count here, so [all] hides them.
            if (filters.isEmpty() || filters.contains("show")) {
                rowView.setVisibility(View.VISIBLE);
                ShowResultsFragment fragment = new ShowResultsFragment();
                Bundle args = new Bundle();
                args.putString("param_title", getString(R.string.shows));
                args.putString("param_key", this.query);
                fragment.setArguments(args);
                fragment.pageListener = resultsListener;
                getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container_shows, fragment)
                    .commit();
            } else {
                rowView.setVisibility(View.GONE);
            }
            rowView = getView().findViewById(R.id.container_episodes);
            if (filters.isEmpty() || filters.contains("episode")) {
                rowView.setVisibility(View.VISIBLE);
                RowListFragment fragment = SearchEpisodeRowFragment.newInstance(getString(R.string.episodes), this.query, "episode");
                fragment.pageListener = resultsListener;
                getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container_episodes, fragment)
                    .commit();
            } else {
                rowView.setVisibility(View.GONE);
            }
            rowView = getView().findViewById(R.id.container_games);
            if (filters.isEmpty() || filters.contains("game")) {
                rowView.setVisibility(View.VISIBLE);
                GameResultsFragment fragment = new GameResultsFragment();
                Bundle args = new Bundle();
                args.putString("param_title", getString(R.string.games));
                args.putString("param_key", this.query);
                fragment.setArguments(args);
                fragment.pageListener = resultsListener;
                getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container_games, fragment)
                    .commit();
            } else {
                rowView.setVisibility(View.GONE);
            }

            rowView = getView().findViewById(R.id.container_books);
            if (filters.isEmpty() || filters.contains("book")) {
                rowView.setVisibility(View.VISIBLE);
                SearchBookRowFragment fragment = new SearchBookRowFragment();
                Bundle args = new Bundle();
                args.putString("param_title", getString(R.string.books));
                args.putString("param_key", this.query);
                fragment.setArguments(args);
                fragment.pageListener = resultsListener;
                getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container_books, fragment)
                    .commit();
            } else {
                rowView.setVisibility(View.GONE);
            }
            rowView = getView().findViewById(R.id.container_stations);
            if (filters.isEmpty() || filters.contains("station")) {
                rowView.setVisibility(View.VISIBLE);
                StationResultsFragment fragment = new StationResultsFragment();
                Bundle args = new Bundle();
                args.putString("param_title", getString(R.string.stations));
                args.putString("param_key", this.query);
                fragment.setArguments(args);
                fragment.pageListener = resultsListener;
                getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container_stations, fragment)
                    .commit();
            } else {
                rowView.setVisibility(View.GONE);
            }

            rowView = getView().findViewById(R.id.container_channels);
            if (filters.isEmpty() || filters.contains("linear")) {
                rowView.setVisibility(View.VISIBLE);
                RowListFragment fragment = SearchEpisodeRowFragment.newInstance("Channels", this.query, "linear");
                fragment.pageListener = resultsListener;
                getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container_channels, fragment)
                    .commit();
            } else {
                rowView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Queries from a TvSearchView's search action arrive here when this fragment is its listener,
     * and run the same search.
     */
    @Override
    public void onQuery(String query) {
        performSearch(query);
    }

    @Override
    public boolean isSearchInProgress() {
        return searchPending;
    }
}
