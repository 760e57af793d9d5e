/*
 * Playlist screen built on GroupListFragment that describes the selected item in a footer, toggles
 * favorites from the remote, and refreshes layout after loads. onCreate reads two flags from the
 * theme and settings sources; PlaylistItemConsumer reads the season flag when it builds the info
 * text, and the favorites flag gates onCenterLongPressed, which play/pause also triggers. Each
 * load callback lets the superclass handle the response, then posts a RowsLayoutEvent and passes
 * the view's current focus to handleFocusChanged.
 */
package app.playlist.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.network.content.ExtendedPlaylistContent;
import com.prinorix.network.content.ShowAssetsContent;
import com.estrellatv.R;

import app.analytics.FirebaseTracker;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.event.ui.RowsLayoutEvent;
import app.network.ResponseResult;
import app.content.list.SelectableContentAdapter;

import java8.util.Optional;

import logging.api.Logger;

import messaging.bus.core.MessageBus;

public class PlaylistFragment extends GroupListFragment {

    /**
     * Set in onCreate from remote config; false when the settings source is empty or yields null.
     * Gates favorite toggling.
     */
    public boolean favoritesEnabled;
    /**
     * Set in onCreate from the theme config; read by PlaylistItemConsumer to prefix video names
     * with season and episode numbers.
     */
    public boolean seasonPrefixEnabled;

    @Override
    public void configureRecycler(RecyclerView recyclerView) {
        super.configureRecycler(recyclerView);
        // Only the left padding is replaced with the overscan inset; the other three sides keep
        // their current values.
        recyclerView.setPadding(
                getResources().getDimensionPixelOffset(R.dimen.overscan_inset),
                recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(),
                recyclerView.getPaddingBottom()
        );
        // Lets rows scroll into the padded area instead of being cut off at the inset edge.
        recyclerView.setClipToPadding(false);
    }

    @Override
    public void onContentChanged() {
        Logger.tag("Key").debug("updateParentFooter %s", adapter != null);

        // Nothing is described before the adapter exists; with no selected item the Optional is
        // empty and no ContentInfoEvent is posted.
        if (adapter != null) {
            Optional.ofNullable(((SelectableContentAdapter) adapter).getSelectedItem())
                .ifPresent(new PlaylistItemConsumer(this));
        }
    }

    @Override
    public void onPlaylistLoaded(ResponseResult<ExtendedPlaylistContent> r) {
        super.onPlaylistLoaded(r);
        // Posted after the superclass has processed the response, so listeners see the loaded
        // rows.
        MessageBus.getInstance().post(new RowsLayoutEvent());

        // getView is null before the view is created or after it is destroyed, so focus is only
        // passed on while a view exists.
        if (getView() != null) {
            handleFocusChanged(getView().isFocused());
        }
    }

    @Override
    public boolean onCenterLongPressed(View key) {
        // Toggles the selected video's favorite state; other item types are left alone and the key
        // is still consumed.
        final CODESContentObject item = ((SelectableContentAdapter) adapter).getSelectedItem();

        if (ObjectType.VIDEO.isTypeFor(item)) {
            final Video video = (Video) item;
            if (favoritesEnabled) {
                // Without an auth token the add attempt is tracked and a login prompt is requested
                // instead of changing favorites.
                if (TextUtils.isEmpty(App.instance.getAuthToken())) {
                    ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_add_favorite);
                    onRequiresLogin(R.string.favorite_mark_description, R.string.event_favorite);
                } else {
                    Logger.ROOT.debug("position: %s", ((SelectableContentAdapter) adapter).getSelectedPosition());
                    // Flips the current state: a favorite is removed by its primary id, otherwise
                    // the whole video is added.
                    if (video.isFavorite()) {
                        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_remove_favorite);
                        App.instance.component.localContent.deleteFavorite(video.getPrimaryId());
                    } else {
                        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_add_favorite);
                        App.instance.component.localContent.addFavorite(video);
                    }
                    // Rebinds only the selected row so it reflects the new favorite state.
                    adapter.notifyItemChanged(((SelectableContentAdapter) adapter).getSelectedPosition());
                }
            }
        }
        // Returned for every item type, marking the key as handled.
        return true;
    }

    @Override
    public void onShowAssetsLoaded(ResponseResult<ShowAssetsContent> r) {
        super.onShowAssetsLoaded(r);
        MessageBus.getInstance().post(new RowsLayoutEvent());

        if (getView() != null) {
            handleFocusChanged(getView().isFocused());
        }
    }

    @Override
    public boolean onPlayPausePressed(View key) {
        // Play/pause shares the center long press behaviour.
        onCenterLongPressed(key);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags fall back to false when their source Optional is empty or the getter yields
        // null.
        seasonPrefixEnabled = mainSource.map(ThemeConfig::isShowSeasonEpisodeNum).orElse(Boolean.FALSE);
        favoritesEnabled = settingsSource.map(RemoteConfig::isFavoritesEnabled).orElse(Boolean.FALSE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the RecyclerView itself from taking focus.
        recyclerView.setFocusable(false);
    }
}
