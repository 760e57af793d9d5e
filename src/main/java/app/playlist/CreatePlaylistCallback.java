/*
 * Handles the reply to creating a playlist. A returned playlist is stored locally and a
 * PLAYLIST_CREATED event is posted on the default EventBus, while a failed request is logged and
 * shown as a toast.
 */
package app.playlist;

import app.event.PlaylistEvent;
import app.network.MessagesListener;
import app.network.ResponseResult;
import app.download.ui.ViewUtils;

import com.prinorix.app.App;
import com.prinorix.entity.CODESPlaylist;
import com.prinorix.network.content.ExtendedPlaylistContent;
import com.prinorix.network.exception.DataRequestException;

import timber.log.Timber;

public final class CreatePlaylistCallback implements MessagesListener {
    public final AddToPlaylistFragment fragment;

    public CreatePlaylistCallback(AddToPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onResponse(ResponseResult dataResponse) {
        try {
            CODESPlaylist playlist = ((ExtendedPlaylistContent) dataResponse.getOrThrow()).getPlaylist();
            if (playlist != null) {
                // The check is for null only, so an empty widescreen URL still replaces the
                // regular thumbnail.
                if (playlist.getWidescreenThumbnailUrl() != null) {
                    playlist.setThumbnailUrl(playlist.getWidescreenThumbnailUrl());
                }
                App.instance.component.localContent.addPlaylist(playlist);
            }
            // Posted even when the reply holds no playlist, as long as the request itself
            // succeeded.
            org.greenrobot.eventbus.EventBus.getDefault().post(new PlaylistEvent(PlaylistEvent.PlaylistEventType.PLAYLIST_CREATED));
        } catch (DataRequestException e) {
            Timber.e(e);
            ViewUtils.showToast(fragment.getContext(), e.getMessage(), 0);
        }
    }
}
