/*
 * Shows the downloaded episodes as a vertical list that stays current while the screen is visible.
 * onViewCreated builds the adapter and RecyclerView. onResume fills the list and registers the
 * fragment with the app's downloads store, and onPause unregisters it, so updates arrive only
 * between those two calls. Every update reloads the whole list through refreshDownloads, which
 * DownloadsRefreshListener and EpisodeDownloadListener also call through ItemListener. The
 * adapter's item list is the shared state that each refresh clears and refills.
 */
package app.ui.actions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.storage.DownloadsListener;
import com.estrellatv.R;

import app.content.list.DownloadsAdapter;
import app.post.detail.BaseEpisodeFragment;
import app.download.ui.SpacingItemDecoration;
import app.media.ViewUtils;
import app.config.ThemeConfig;
import app.playback.ConfigLoader;
import app.net.NetworkHttp;

public class DownloadsFragment extends BaseEpisodeFragment implements DownloadsListener {
    public DownloadsAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * The edge margin from settings, or 0 when there are none; a margin of 16 gives 8 between
     * items and 16 of top padding.
     */
    public int spacing = ConfigLoader.observeSettings().map(ThemeConfig::getEdgeMargin).orElse(0);

    public class ItemListener implements DownloadsAdapter.DownloadListener {
        final DownloadsFragment fragment = DownloadsFragment.this;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_downloads, viewGroup, false);
        this.title = getString(R.string.downloads);
        setupToolBar(inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        RecyclerView itemsView = this.recyclerView;
        // The null check covers a view destroyed before onViewCreated assigned the field;
        // detaching the adapter lets the RecyclerView release it.
        if (itemsView != null) {
            itemsView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDownloadsUpdated() {
        // An update can arrive before onViewCreated has built the adapter, and refreshDownloads
        // would then dereference null.
        if (this.adapter != null) {
            refreshDownloads();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the store stops calling back while the
        // fragment is paused.
        App.instance.component.downloads.unregisterStatusListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ivLeft view shows only when a network is available.
        ViewUtils.setVisibilityById(getView(), R.id.ivLeft, NetworkHttp.isNetworkAvailable() ? View.VISIBLE : View.GONE);
        // The list is filled before the listener is registered, so the first callback only repeats
        // a reload that has already happened.
        refreshDownloads();
        App.instance.component.downloads.registerStatusListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        DownloadsAdapter.DownloadListener listener = new ItemListener();
        this.adapter = new DownloadsAdapter(listener);
        RecyclerView itemsView = (RecyclerView) view.findViewById(R.id.itemsRecyclerView);
        this.recyclerView = itemsView;
        getActivity();
        // Orientation 1 is vertical, and false keeps the items in their natural order.
        itemsView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        // With no item animator, each full reload from refreshDownloads appears at once.
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(spacing / 2));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setPadding(0, spacing, 0, 0);
    }

    /**
     * Replaces the whole item list with the store's current episodes and redraws all rows; it
     * needs the adapter from onViewCreated.
     */
    public final void refreshDownloads() {
        this.adapter.items.clear();
        this.adapter.items.addAll(App.instance.component.downloads.getDownloadedEpisodes());
        this.adapter.notifyDataSetChanged();
    }
}
