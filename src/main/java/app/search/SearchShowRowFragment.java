/*
 * Search row for shows and non-episode videos. loadItems requests "search" results with the
 * "non_episode" and "show,video" arguments. setupAdapter chooses among a full-width adapter on TV
 * or landscape, a detail-showing one when remote config enables the video detail view, and the
 * inherited one. Selecting an item opens a video description over the row, and a long center press
 * or play/pause toggles the selected video's favourite state, prompting anonymous users to log in.
 * Both config flags are read in onCreate and default to false.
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

public class SearchShowRowFragment extends RowListFragment {

    public boolean isSubscribed;
    public boolean favoritesEnabled;

    @Override
    public void loadItems(final int page) {
        // With no request service nothing is requested and the row stays in its loading state.
        ContentRequestService service = App.instance.component.router;
        if (service != null) {
            String query = key;
            DataListener listener = this::onRowsLoaded;
            ContentRequestService requestService = service;
            // The query key is the only caller-supplied value; the type arguments are fixed for
            // this row.
            ApiRequest request = requestService.buildKeyedRequest(query, "non_episode", "show,video", page, "search");
            // The filter parameter is sent as the literal text "null" rather than left out.
            request.params.put("filter", "null");
            requestService.dispatchRequest("search", request, new ApiResponseCallback<>(listener, request.spec));
        }
    }

    @Override
    public void setupAdapter() {
        // Same three-way choice as the episode row, with the section left null in every branch.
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
            // True here, since this branch runs only when isSubscribed is set.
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
        ViewUtils.showLoginDialog(getActivity(), messageId, title, new ShowLoginDialogListener(this, title));
    }

    /**
     * The item must be a Video, or the cast throws. The description replaces the row's child
     * container and is added to the back stack, so Back restores the row.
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
     * Reuses the long-press favourite toggle.
     */
    @Override
    public boolean onPlayPausePressed(View view) {
        return onCenterLongPressed(view);
    }

    /**
     * Returns true once a Video selection is handled. It returns false when favourites are off or
     * the selection is not a Video, including when nothing is selected, so the key is left to
     * other handlers.
     */
    @Override
    public boolean onCenterLongPressed(View view) {
        if (!favoritesEnabled) {
            return false;
        }
        CODESContentObject longSelected = ((SelectableContentAdapter) adapter).getSelectedItem();
        if (longSelected instanceof Video) {
            CODESContentObject video = (Video) longSelected;
            // A null or empty token counts as logged out; the login dialog logs the favourite
            // event id when its button is pressed.
            if (TextUtils.isEmpty(App.instance.getAuthToken())) {
                ((FirebaseTracker) App.instance.component.getDiscovery()).trackUserStateEvent(R.string.event_selected_add_favorite);
                ViewUtils.showLoginDialog(getActivity(), R.string.favorite_mark_description, R.string.event_favorite, new ShowLoginDialogListener(this, R.string.event_favorite));
            } else {
                timber.log.Timber.d("position: %s", new Object[]{((SelectableContentAdapter) adapter).getSelectedPosition()});
                // Deleted by primary id when it is already a favourite; otherwise the whole object
                // is added.
                if (video.isFavorite()) {
                    ((FirebaseTracker) App.instance.component.getDiscovery()).trackUserStateEvent(R.string.event_selected_remove_favorite);
                    App.instance.component.localContent.deleteFavorite(video.getPrimaryId());
                } else {
                    ((FirebaseTracker) App.instance.component.getDiscovery()).trackUserStateEvent(R.string.event_selected_add_favorite);
                    App.instance.component.localContent.addFavorite(video);
                    // The add explanation is shown once; the preference is then cleared so later
                    // adds stay silent.
                    if (PreferencesHelper.shouldShowFavoritesPopup()) {
                        ViewUtils.showMessageDialog(getActivity(), R.string.favorite_adding_title, R.string.favorite_adding_description);
                        PreferencesHelper.clearFavoritesPopup();
                    }
                }
                // Redraws only the selected cell so its favourite mark updates.
                adapter.notifyItemChanged(((SelectableContentAdapter) adapter).getSelectedPosition());
            }
            return true;
        }

        return false;
    }

    /**
     * Not consumed, which leaves default handling in place.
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
        // Missing settings leave both flags false.
        isSubscribed = settingsSource.map(RemoteConfig::isVideoDetailViewEnabled).orElse(Boolean.FALSE);
        favoritesEnabled = settingsSource.map(RemoteConfig::isFavoritesEnabled).orElse(Boolean.FALSE);
    }
}
