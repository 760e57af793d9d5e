/*
 * Show assets screen built on SuggestedListFragment that describes the selected item in a footer,
 * toggles favorites or opens the profile route from the remote, and refreshes layout after loads.
 * onCreate reads the season and favorites flags; ShowAssetsItemConsumer uses the season flag for
 * names, and the favorites flag gates the center long press that play/pause also triggers. Focus
 * state reaches handleFocusChanged both from the root view's listener and after each load, once
 * the superclass has handled the response and a RowsLayoutEvent is posted.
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
import app.deeplink.Router;
import app.event.ui.RowsLayoutEvent;
import app.network.ResponseResult;
import app.content.list.SelectableContentAdapter;

import java8.util.Optional;

import logging.api.Logger;

import messaging.bus.core.MessageBus;

public class ShowAssetsFragment extends SuggestedListFragment {

    /**
     * Set in onCreate from the theme config; read by ShowAssetsItemConsumer to add a season and
     * episode prefix.
     */
    public boolean seasonPrefixEnabled;
    /**
     * Set in onCreate from remote config; false when the settings source is empty or yields null.
     */
    public boolean favoritesEnabled;

    @Override
    public void configureRecycler(RecyclerView recyclerView) {
        super.configureRecycler(recyclerView);
        // Replaces only the left padding with the overscan inset and keeps the other sides.
        recyclerView.setPadding(
                getResources().getDimensionPixelOffset(R.dimen.overscan_inset),
                recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(),
                recyclerView.getPaddingBottom()
        );
        // Rows may draw into the padding instead of being clipped at the inset.
        recyclerView.setClipToPadding(false);
    }

    @Override
    public void onContentChanged() {
        Logger.tag("Key").debug("updateParentFooter %s", adapter != null);

        // No adapter or no selected item means no ContentInfoEvent is posted.
        if (adapter != null) {
            Optional.ofNullable(((SelectableContentAdapter) adapter).getSelectedItem())
                .ifPresent(new ShowAssetsItemConsumer(this));
        }
    }

    @Override
    public void onPlaylistLoaded(ResponseResult<ExtendedPlaylistContent> r) {
        super.onPlaylistLoaded(r);
        // Posted after the superclass has processed the playlist response.
        MessageBus.getInstance().post(new RowsLayoutEvent());

        // Focus is passed on only while the fragment has a view.
        if (getView() != null) {
            handleFocusChanged(getView().isFocused());
        }
    }

    @Override
    public boolean onCenterLongPressed(View key) {
        // A video selection toggles its favorite state; any other selection opens the profile
        // route.
        final CODESContentObject item = ((SelectableContentAdapter) adapter).getSelectedItem();

        if (ObjectType.VIDEO.isTypeFor(item)) {
            final Video video = (Video) item;
            if (favoritesEnabled) {
                // Without an auth token the add attempt is tracked and a login prompt is requested
                // instead.
                if (TextUtils.isEmpty(App.instance.getAuthToken())) {
                    ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_add_favorite);
                    onRequiresLogin(R.string.favorite_mark_description, R.string.event_favorite);
                } else {
                    Logger.ROOT.debug("position: %s", ((SelectableContentAdapter) adapter).getSelectedPosition());
                    // Favorites are removed by primary id; non-favorites are added as the whole
                    // video.
                    if (video.isFavorite()) {
                        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_remove_favorite);
                        App.instance.component.localContent.deleteFavorite(video.getPrimaryId());
                    } else {
                        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_selected_add_favorite);
                        App.instance.component.localContent.addFavorite(video);
                    }
                    // Only the selected row is rebound to show the new state.
                    adapter.notifyItemChanged(((SelectableContentAdapter) adapter).getSelectedPosition());
                }
            }
        } else {
            // Taken for every non-video selection, regardless of the favorites flag.
            Router.routeNav("profile");
        }
        // The key counts as handled on every path.
        return true;
    }

    @Override
    public void onShowAssetsLoaded(ResponseResult<ShowAssetsContent> r) {
        super.onShowAssetsLoaded(r);
        // Posted after the superclass has processed the show assets response.
        MessageBus.getInstance().post(new RowsLayoutEvent());

        if (getView() != null) {
            handleFocusChanged(getView().isFocused());
        }
    }

    @Override
    public boolean onPlayPausePressed(View key) {
        // Play/pause reuses the center long press, including the profile route for non-videos.
        onCenterLongPressed(key);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty sources or null getters leave both flags false.
        seasonPrefixEnabled = mainSource.map(ThemeConfig::isShowSeasonEpisodeNum).orElse(Boolean.FALSE);
        favoritesEnabled = settingsSource.map(RemoteConfig::isFavoritesEnabled).orElse(Boolean.FALSE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The RecyclerView itself cannot take focus.
        recyclerView.setFocusable(false);
        // Root view focus changes reach handleFocusChanged through ShowAssetsFocusListener.
        view.setOnFocusChangeListener(new ShowAssetsFocusListener(this));
    }
}
