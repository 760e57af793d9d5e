/*
 * Shows one group of a show, collection or playlist as a row of assets. The parent object comes
 * from an enclosing ShowBaseFragment in onAttach, and the group comes from the arguments in
 * onCreate. loadItems picks a request by objectType, and onPlaylistLoaded or onShowAssetsLoaded
 * pass the results to showObjects, which appends them to the adapter. Clicks can remove a video
 * from the playlist, open details in a child container, or open the item. While the fragment is
 * resumed, a PlaylistEvent reloads the row from page 0.
 */
package app.playlist.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.Group;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.RecentlyViewedItem;
import com.prinorix.entity.Video;
import com.prinorix.network.content.ExtendedPlaylistContent;
import com.prinorix.network.content.ShowAssetsContent;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import app.cast.section.BaseShowcaseFragment;
import app.config.RequestSpec;
import app.config.ThemeConfig;
import app.content.list.RowBinder;
import app.content.list.RowDataOptions;
import app.content.unlock.ContentAccessManager;
import app.event.PlaylistEvent;
import app.media.FontManager;
import app.network.ApiCallbacks;
import app.network.ContentRequestService;
import app.network.MessagesListener;
import app.network.ResponseResult;
import app.network.request.ApiRequest;
import app.network.request.ContentCallback;
import app.playback.ConfigLoader;
import app.tv.show.ShowBaseFragment;
import app.post.detail.VideoDescriptionFragment;
import app.ui.detail.ObjectLoadListener;
import app.download.ui.ViewUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class GroupListFragment extends BaseShowcaseFragment
{
    public static final int DEFAULT_INDEX2 = 0;
    /**
     * Read from the "param_group" argument; its title heads the row, and it is passed to every
     * assets request.
     */
    public Group group = null;
    public String parentId;
    /**
     * Set in onAttach, which runs before onCreate, so onCreate can copy its id, type and category.
     */
    public CODESContentObject parentObject;
    /**
     * Overwritten by the parent's category only when there are arguments and a parent object.
     */
    public String category = "All";
    public ObjectType objectType;
    public boolean filterEnabled;
    public boolean uppercaseTitle;

    @Override
    public boolean supportsHeader()
    {
        return true;
    }

    @Override
    public boolean hasSuggested()
    {
        return false;
    }

    @Override
    public void showDetail(CODESObject object)
    {
        Fragment fragment;
        // In playlist mode the detail fragment also gets the parent id under "param_parent_id".
        // Both paths cast the object to Video and replace the list container in the child manager,
        // adding to the back stack so Back returns to the list.
        if (objectType == ObjectType.PLAYLIST) {
            Video video = (Video) object;
            String parentId = this.parentId;
            fragment = new VideoDescriptionFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("param_object", video);
            bundle.putString("param_parent_id", parentId);
            fragment.setArguments(bundle);
        } else {
            fragment = VideoDescriptionFragment.newInstance((Video) object);
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layoutListContainer, fragment, null);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void openObject(CODESContentObject object)
    {
        timber.log.Timber.d("openObject");
        timber.log.Timber.d("add to recently watched");
        // Records the parent, not the clicked asset, as recently watched, and only when the parent
        // is a RecentlyViewedItem.
        CODESContentObject codesContentObject = parentObject;
        if (codesContentObject instanceof RecentlyViewedItem) {
            timber.log.Timber.d("added to recently watched: %s", codesContentObject);
            App.instance.component.localContent.addToRecentlyWatched((RecentlyViewedItem) parentObject);
        }

        super.openObject(object);
    }

    @Override
    public void loadItems(int position)
    {
        ApiCallbacks callbacks = App.instance.component.router;
        // Nothing is requested while the router or objectType is missing; objectType stays null
        // when the fragment has no arguments. Show and collection loads pass 0 as the suggestion
        // maximum.
        if (callbacks != null && objectType != null)
            switch (objectType) {
                case SHOW:
                    ((ContentRequestService) callbacks).loadShowAssets(parentId, "show", group, position, category, 0, this::onShowAssetsLoaded);
                    break;
                case PLAYLIST: {
                    ContentRequestService service = (ContentRequestService) callbacks;
                    // The playlist request is built here from the "assets_playlist" spec with the
                    // parent id, the type "playlist" and the start offset, plus the group's
                    // filters.
                    RequestSpec spec = service.requestFactory.createSpec("assets_playlist");
                    ApiRequest request = service.requestExecutor.newRequest(spec);
                    request.params.put("parent_id", String.valueOf(parentId));
                    request.params.put("parent_type", "playlist");
                    request.params.put("start", String.valueOf(position));
                    service.addGroupFilters(group, request);
                    MessagesListener listener = this::onPlaylistLoaded;
                    service.dispatchRequest("assets_playlist", request, new ContentCallback<>(ExtendedPlaylistContent.class, listener, spec));
                    break;
                }
                case COLLECTION:
                    ((ContentRequestService) callbacks).loadAssetsCollection(parentId, "collection", group, position, category, 0, this::onShowAssetsLoaded);
                    break;
            }
    }

    @Override
    public void setupAdapter()
    {
        // When asset details or suggestions are enabled, a row with a loading item and a header
        // replaces the base options, and details show only if filterEnabled is set.
        if (filterEnabled || suggestedEnabled) {
            RowDataOptions options = new RowDataOptions(null);
            options.showDetails = filterEnabled;
            options.showSubtitle = false;
            options.title = null;
            options.section = null;
            options.showLoading = true;
            options.showProgress = false;
            options.showHeader = true;
            options.showSuggested = false;
            options.grid = false;
            options.showDate = false;
            options.showDuration = false;
            adapter = RowBinder.bind(this, options);
        } else {
            super.setupAdapter();
        }
    }

    /**
     * Appends one page and sets the footer from the total: 20 of 45 items loaded leaves hasFooter
     * true, and 45 of 45 clears it. An empty page instead hides the whole view and leaves the
     * adapter untouched.
     */
    public final void showObjects(List<? extends CODESObject> list, int total)
    {
        this.hideProgress();
        if (list.size() > 0) {
            View view = this.getView();
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }

            if (this.objectType == ObjectType.SHOW) {
                // For shows, only elements that VideoObjectFilter accepts go on, cast to Video,
                // into a VideoCollector built on the adapter.
                java8.util.stream.StreamSupport.stream(list).filter(VideoObjectFilter.INSTANCE).map(VideoMapper.INSTANCE).forEach(new VideoCollector(this.adapter));
            } else if (this.objectType == ObjectType.PLAYLIST) {
                // Each playlist element must be a Video, because AddToPlaylistConsumer casts it
                // before flagging it.
                java8.util.stream.StreamSupport.stream(list).forEach(AddToPlaylistConsumer.INSTANCE);
                this.adapter.items.addAll(list);
            } else {
                this.adapter.items.addAll(list);
            }

            this.adapter.hasFooter = this.adapter.getContentCount() < total;
            this.adapter.listener = this;
            this.adapter.notifyDataSetChanged();
        } else {
            View view = this.getView();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A failed response is only logged, leaving the row and the parent unchanged; on success the
     * playlist also goes to a parent that implements ObjectLoadListener.
     */
    public void onPlaylistLoaded(final ResponseResult<ExtendedPlaylistContent> response) {
        try {
            ExtendedPlaylistContent extendedPlaylistContent = response.getOrThrow();
            this.showObjects(extendedPlaylistContent.getObjects(), extendedPlaylistContent.getTotalResults());
            if (this.getParentFragment() != null &&
                this.getParentFragment() instanceof ObjectLoadListener)
                ((ObjectLoadListener) this.getParentFragment()).onObjectLoaded(extendedPlaylistContent.getPlaylist());
        }
        catch (DataRequestException ex) {
            timber.log.Timber.e(ex);
        }
    }

    public void onShowAssetsLoaded(final ResponseResult<ShowAssetsContent> response) {
        try {
            ShowAssetsContent content = response.getOrThrow();
            this.showObjects(content.getObjects(), content.getTotalResults());
        }
        catch (DataRequestException ex) {
            timber.log.Timber.e(ex);
        }
    }

    @Override
    public void onRequiresLogin(int titleResId, int msgResId) {
        // The dialog listener receives msgResId, which it stores as its position value.
        ViewUtils.showAlert(getActivity(), titleResId, msgResId, new LoginDialogListener(this, msgResId));
    }

    @Override
    public void onItemClick(View view, CODESContentObject object) {
        timber.log.Timber.d("OnClick");
        // In playlist mode this button removes the video from the playlist by parent id, parent
        // type and primary id. For other types it routes the item through the base openObject,
        // which skips the lock check and the recently-watched step.
        if (view.getId() == R.id.addToPlayListBtn) {
            if (objectType == ObjectType.PLAYLIST) {
                Video video = (Video) object;
                timber.log.Timber.d("Remove %s from playList", video.getName());
                ((ContentRequestService) App.instance.component.router).deletePlaylist(parentId, video.getParentType(), video.getPrimaryId(), new PlaylistDeleteCallback(this));
            } else {
                super.openObject(object);
            }
        } else if (view.getId() == R.id.info) {
            showDetail(object);
        } else {
            // Other clicks stop on a null object or when the content lock is shown.
            if (object == null || ContentAccessManager.showLockIfBlocked(requireContext(), object)) {
                return;
            }
            openObject(object);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a ShowBaseFragment parent supplies parentObject; under any other parent it stays
        // null, and loads fall back to the show type with a null parent id.
        if (this.getParentFragment() instanceof ShowBaseFragment) {
            ShowBaseFragment parent = (ShowBaseFragment) this.getParentFragment();
            this.parentObject = parent.getContentObject();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        filterEnabled = (boolean) mainSource.map(ThemeConfig::isAssetsShowDetails).orElse(false);
        mainSource.map(ThemeConfig::isContentDetailsDisableSubtitle).orElse(false);
        mainSource.map(ThemeConfig::isGeneralShowMinimalDetails).orElse(false);
        mainSource.map(ThemeConfig::getAssetsBackgroundColor).orElse(0);
        mainSource.map(ThemeConfig::getAssetsGroupBackgroundColor).orElse(0);
        uppercaseTitle = (boolean) mainSource.map(ThemeConfig::isForceUppercaseRowTitles).orElse(false);
        // Without arguments the method returns before objectType is set, so later loads request
        // nothing.
        if (this.getArguments() == null) {
            return;
        }

        group = (Group) this.getArguments().getSerializable("param_group");
        if (parentObject != null) {
            parentId = parentObject.getId();
            objectType = parentObject.getObjectType();
            category = parentObject.getCategory();
        }
        // The show type is the fallback when there is no parent object or the parent reports no
        // type.
        if (objectType == null) {
            objectType = ObjectType.SHOW;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
    {
        View view = inflater.inflate(R.layout.fragment_group_list, group, false);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscription is limited to the resumed period and paired with unregister in onPause, so
        // playlist updates reload only a visible row.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatedPlaylist(PlaylistEvent event) {
        timber.log.Timber.d("onUpdatedPlaylist");
        onRefresh();
    }

    @Override
    public void onContentChanged() {

    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        TextView rowTitle = view.findViewById(R.id.row_title);
        if (rowTitle != null)  {
            String groupTitle = group != null ? group.getGroupTitle() : "";
            // An empty or missing group title hides the title view.
            if (TextUtils.isEmpty(groupTitle)) {
                rowTitle.setVisibility(View.GONE);
            } else {
                FontManager.FontStyle fontStyle = App.instance.component.getFontManager().navTitleStyle();
                rowTitle.setText(groupTitle != null && uppercaseTitle ? groupTitle.toUpperCase() : groupTitle);
                rowTitle.setTypeface(fontStyle.typeface);
                rowTitle.setTextSize(fontStyle.size);
                rowTitle.setTextColor(fontStyle.color);
                // A zero margin is treated as 1 before halving, which integer division turns into
                // 0. A spacing of 10 gives padding of 20 left, 7 top (7.5 truncated), 5 right and
                // 0 bottom.
                int spacing = this.spacing == 0 ? 1 : this.spacing;
                spacing /= 2;
                rowTitle.setPadding(spacing * 4, (int) (spacing * 1.5), spacing, 0);
                ConfigLoader.applyConfigToView(rowTitle);
            }
        }
    }
}
