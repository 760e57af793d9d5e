/*
 * Base fragment for a horizontally scrolling content row. When its view is created, it builds the
 * adapter from overridable hooks, wires the RecyclerView and the optional swipe-refresh, and then
 * asks the subclass to load page 0. Subclasses supply loadItems and showDetail, and may override
 * the hooks for header, grid, loading state, layout manager and decoration. Theme values read in
 * onCreate feed the spacing and flags used later. Clicks pass through handleItemClick, which opens
 * details, stops at the content lock, or routes the object.
 */
package app.playlist.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.network.content.DataContent;
import com.estrellatv.R;

import app.cast.section.ProgressFragment;
import app.config.ContentSection;
import app.config.ThemeConfig;
import app.content.list.BaseContentAdapter;
import app.content.list.RowBinder;
import app.content.list.RowDataOptions;
import app.content.unlock.ContentAccessManager;
import app.deeplink.Router;
import app.event.ObjectHolder;
import app.media.FontManager;
import app.player.showcase.ShowcasePlaybackManager;
import app.util.decoration.LinearItemDecoration;

import java.util.List;

public abstract class BaseItemListFragment extends ProgressFragment
    implements SwipeRefreshLayout.OnRefreshListener, BaseContentAdapter.ContentListener {
    public static final int DEFAULT_SPAN = 0;
    public RecyclerView recyclerView;
    public BaseContentAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public FontManager styleProvider;
    public int spacing;
    public boolean suggestedEnabled;
    public int color;
    public boolean gridLayout;

    /**
     * Recent sections merge the server items with locally stored recents. Comment sections keep
     * only the items ContentObjectFilter accepts, cast them, and stamp each one with the section's
     * "id" parameter as its parent id. Any other section returns the objects unchanged; for poll
     * options, the response's parent, if it has one, is first posted on EventBus wrapped in an
     * ObjectHolder.
     */
    public static List<CODESObject> extractItems(DataContent<CODESObject> content, ContentSection section) {
        List list;
        if (section.isRecent()) {
            list = App.instance.component.localContent.mergeWithLocalRecents(content.getObjects());
        } else if (section.isComments()) {
            String id = (String) section.getParameters().get("id");
            list = (List) java8.util.stream.StreamSupport.stream(content.getObjects())
                .filter(ContentObjectFilter.INSTANCE)
                .map(ContentObjectCast.INSTANCE)
                .map(new ParentIdSetter(id))
                .collect(java8.util.stream.Collectors.toList());
        } else {
            if (section.isPollOptions()) {
                Object parent = content.getParent().orElse(null);
                if (parent != null) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ObjectHolder((CODESObject) parent));
                }
            }
            list = content.getObjects();
        }
        return list;
    }

    /**
     * Must run after setupAdapter, because the adapter field is attached at the end. When nested
     * scrolling is disabled, animations are removed and layout-manager prefetch is forced on;
     * otherwise the default animator is used.
     */
    public void configureRecycler(RecyclerView recyclerView) {
        layoutManager = createLayoutManager();

        recyclerView.setLayoutManager(layoutManager);

        if (isNestedScrollDisabled()) {
            recyclerView.setItemAnimator(null);
            recyclerView.setNestedScrollingEnabled(false);
        } else {
            recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        }

        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(40);
        recyclerView.setDrawingCacheEnabled(true);

        // switch on item prefetching of the layout manager
        if (isNestedScrollDisabled() && !layoutManager.isItemPrefetchEnabled()) {
            layoutManager.setItemPrefetchEnabled(true);
        }

        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        // Spacing is halved with integer division: an edge margin of 10 gives 5, and 7 gives 3.
        return new LinearItemDecoration(spacing / 2);
    }

    /**
     * The hooks below default to no section and every flag off; setupAdapter copies them into the
     * row options.
     */
    public ContentSection getContentSection() {
        return null;
    }

    public boolean supportsHeader() {
        return false;
    }

    public boolean isNestedScrollDisabled() {
        return false;
    }

    public boolean usesGrid() {
        return false;
    }

    public boolean hasSuggested() {
        return false;
    }

    public boolean hasLoadingState() {
        return false;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false);
    }

    /**
     * Details, subtitle, progress, date and duration are always off here; only the hook values
     * vary before RowBinder builds the adapter.
     */
    public void setupAdapter() {
        boolean hasLoadingState = hasLoadingState();
        boolean supportsHeader = supportsHeader();
        boolean hasSuggested = hasSuggested();
        boolean usesGrid = usesGrid();
        ContentSection section = getContentSection();
        RowDataOptions options = new RowDataOptions(null);
        options.showDetails = false;
        options.showSubtitle = false;
        options.title = null;
        options.section = section;
        options.showLoading = hasLoadingState;
        options.showProgress = false;
        options.showHeader = supportsHeader;
        options.showSuggested = hasSuggested;
        options.grid = usesGrid;
        options.showDate = false;
        options.showDuration = false;
        adapter = RowBinder.bind(this, options);
    }

    /**
     * Requests one page of items starting at the given offset; onRefresh passes 0 after clearing
     * the adapter.
     */
    public abstract void loadItems(int page);

    public abstract void showDetail(CODESObject object);

    @Override
    public void onCreate(Bundle bundle) {
        // Theme values fall back to 0 or false when mainSource yields no theme. Spacing is the
        // edge margin used by decorations and title padding.
        super.onCreate(bundle);
        styleProvider = App.instance.component.getFontManager();
        spacing = (int) mainSource.map(ThemeConfig::getEdgeMargin).orElse(0);
        suggestedEnabled = (boolean) mainSource.map(ThemeConfig::isShowSuggested).orElse(false);
        gridLayout = (boolean) mainSource.map(ThemeConfig::isGeneralShowDetails).orElse(false);
        mainSource.map(ThemeConfig::isGeneralShowMinimalDetails).orElse(false);
        mainSource.map(ThemeConfig::isContentDetailsDisableSubtitle).orElse(false);
        // The per-row value is stored in the field named color.
        color = (int) (float) mainSource.map(ThemeConfig::getCollectionItemsPerRowStandard).orElse(0f);
    }

    @Override
    public void onDestroyView() {
        // Detaching unregisters the RecyclerView from the adapter before the view goes; a new
        // adapter is built when the view is created again.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds all rows on return, except while showcase playback mode is active or before the
        // adapter exists.
        if (!(adapter == null || App.instance.component.showcasePlaybackManager().getPlaybackMode() == ShowcasePlaybackManager.PlaybackMode.SHOWCASES)) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the adapter must exist before configureRecycler attaches it, and the
        // first load starts only after the list and swipe layout are wired.
        setupAdapter();

        RecyclerView recyclerView = view.findViewById(com.estrellatv.R.id.itemsRecyclerView);
        this.recyclerView = recyclerView;
        configureRecycler(recyclerView);
        setupSwipeRefresh();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (adapter != null) {
            // Clearing first makes a reload replace the rows rather than add to them, since
            // subclasses append loaded items to the existing list.
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }

        loadItems(0);
    }

    @Override
    public void onRequiresLogin(int titleResId, int msgResId) {}

    @Override
    public void onItemClick(View view, CODESContentObject object) {
        handleItemClick(view, object);
    }

    /**
     * The info button opens details even for a null object. Otherwise a null object is ignored,
     * and a blocked item shows its lock and stops. Anything else is cast to CODESContentObject, so
     * it must be one, and is routed.
     */
    public void handleItemClick(View view, CODESObject object) {
        timber.log.Timber.d("OnClick");
        if (view.getId() == R.id.info) {
            showDetail(object);
            return;
        }
        if (object == null) {
            return;
        }

        CODESContentObject codesObject = (CODESContentObject) object;
        if (ContentAccessManager.showLockIfBlocked(this.requireContext(), codesObject)) {
            return;
        }

        this.openObject(codesObject);
    }

    /**
     * A swipe on the list's refresh layout, where the layout has one, reloads from page 0.
     */
    public void setupSwipeRefresh() {
        SwipeRefreshLayout refreshLayout = getView() != null ? getView().findViewById(R.id.swipeRefreshLayout) : null;
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
    }

    public void openObject(CODESContentObject object) {
        // GroupListFragment overrides this to record the parent as recently watched before
        // routing.
        timber.log.Timber.d("openObject");
        Router.routeObject(object);
    }
}
