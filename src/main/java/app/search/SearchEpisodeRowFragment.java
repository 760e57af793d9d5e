/*
 * Search row for episodes, narrowed by the optional video type. setupAdapter chooses among a
 * full-width TV/landscape adapter, a detail-showing adapter when remote config enables the video
 * detail view, and the inherited one. Selecting an item opens a video description over the row. A
 * long center press or play/pause toggles the selected video's favourite state, and anonymous
 * users are asked to log in first. Both config flags are read in onCreate and default to false
 * when settings are absent.
 */
package app.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.Video;
import com.estrellatv.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.analytics.FirebaseTracker;
import app.config.RemoteConfig;
import app.content.list.RowBinder;
import app.content.list.RowDataOptions;
import app.content.list.SelectableContentAdapter;
import app.media.PreferencesHelper;
import app.network.ContentRequestService;
import app.network.DataListener;
import app.network.request.ApiRequest;
import app.network.request.ApiResponseCallback;
import app.post.detail.VideoDescriptionFragment;
import app.download.ui.ViewUtils;

public class SearchEpisodeRowFragment extends RowListFragment {

    public boolean isSubscribed;
    public boolean favoritesEnabled;

    /**
     * The argument keys must match the ones RowListFragment.onCreate reads; a null video type is
     * stored but skipped on read.
     */
    public static SearchEpisodeRowFragment newInstance(String title, String key, String videoType) {
        SearchEpisodeRowFragment fragment = new SearchEpisodeRowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param_title", title);
        bundle.putString("param_key", key);
        bundle.putString("param_video_type", videoType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadItems(final int page) {
        // Without a request service nothing loads.
        ContentRequestService service = App.instance.component.router;
        if (service != null) {
            String query = key;
            String type = this.videoType;
            DataListener listener = this::onRowsLoaded;
            ContentRequestService requestService = service;
            // The video type narrows the "search_episode" request; the response goes to
            // onRowsLoaded as for every row.
            ApiRequest request = requestService.buildKeyedRequest(query, type, null, page, "search_episode");
            requestService.dispatchRequest("search_episode", request, new ApiResponseCallback<>(listener, request.spec));
        }
    }

    @Override
    public void setupAdapter() {
        // Unlike the base class, every branch here leaves the section null.
        if (isTvLayout || isLandscapeLayout) {
            RowDataOptions options = new RowDataOptions(null);
            options.fullWidth = true;
            options.showDetails = false;
            options.header = null;
            options.section = null;
            options.showImages = true;
            options.showProgress = false;
            options.showBadges = false;
            options.focusable = true;
            options.autoPlay = false;
            options.showTitles = false;
            options.showDescriptions = false;
            adapter = RowBinder.createAdapter(this, options);
        } else if (isSubscribed) {
            RowDataOptions options = new RowDataOptions(null);
            options.fullWidth = false;
            options.showDetails = isSubscribed;
            options.header = null;
            options.section = null;
            options.showImages = true;
            options.showProgress = false;
            options.showBadges = false;
            options.focusable = true;
            options.autoPlay = false;
            options.showTitles = false;
            options.showDescriptions = false;
            adapter = RowBinder.createAdapter(this, options);
        } else {
            super.setupAdapter();
        }
    }

    @Override
    public void onRequiresLogin(int messageId, int title) {
        ViewUtils.showLoginDialog(getActivity(), messageId, title, new SearchLoginDialogListener(this, title));
    }

    /**
     * The item must be a Video, or the cast throws ClassCastException. The description fragment
     * replaces the row's child container and is added to the back stack, so Back returns to the
     * row.
     */
    @Override
    public void showDetail(CODESObject item) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.layoutRow, VideoDescriptionFragment.newInstance((Video) item), null);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Play/pause also acts as the favourite toggle.
     */
    @Override
    public boolean onPlayPausePressed(View view) {
        return onCenterLongPressed(view);
    }

    /**
     * Returns false when favourites are disabled, so the key is handled elsewhere; otherwise it
     * always returns true.
     */
    @Override
    public boolean onCenterLongPressed(View view) {
        if (!favoritesEnabled) {
            return false;
        }
        // Assumes the adapter is selectable; a selected item of any type other than Video throws
        // ClassCastException.
        CODESContentObject video = (Video) ((SelectableContentAdapter) adapter).getSelectedItem();
        // TextUtils.isEmpty treats a null token like an empty one, so both count as logged out.
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackUserStateEvent(R.string.event_selected_add_favorite);
            ViewUtils.showLoginDialog(getActivity(), R.string.favorite_mark_description, R.string.event_favorite, new SearchLoginDialogListener(this, R.string.event_favorite));
        } else {
            timber.log.Timber.d("position: %s", new Object[]{((SelectableContentAdapter) adapter).getSelectedPosition()});
            // Toggle: a favourite is deleted by its primary id, and anything else is added whole.
            if (video.isFavorite()) {
                ((FirebaseTracker) App.instance.component.getDiscovery()).trackUserStateEvent(R.string.event_selected_remove_favorite);
                App.instance.component.localContent.deleteFavorite(video.getPrimaryId());
            } else {
                ((FirebaseTracker) App.instance.component.getDiscovery()).trackUserStateEvent(R.string.event_selected_add_favorite);
                App.instance.component.localContent.addFavorite(video);
                // The first-add explanation appears once; the preference is then cleared so later
                // adds stay silent.
                if (PreferencesHelper.shouldShowFavoritesPopup()) {
                    ViewUtils.showMessageDialog(getActivity(), R.string.favorite_adding_title, R.string.favorite_adding_description);
                    PreferencesHelper.clearFavoritesPopup();
                }
            }
            // Redraws the selected cell so its favourite state updates.
            adapter.notifyItemChanged(((SelectableContentAdapter) adapter).getSelectedPosition());
        }
        return true;
    }

    /**
     * Not consumed, so default handling applies.
     */
    @Override
    public boolean onAudioTrackPressed(View view) {

        return false;
    }

    @Override
    public boolean onCaptionsPressed(View view) {

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent settings source gives false for both flags.
        isSubscribed = settingsSource.map(RemoteConfig::isVideoDetailViewEnabled).orElse(Boolean.FALSE);
        favoritesEnabled = settingsSource.map(RemoteConfig::isFavoritesEnabled).orElse(Boolean.FALSE);
    }

}
