/*
 * Handles the response to removing an element from the playlist shown by a GroupListFragment. When
 * the response marks the last item, the playlist is deleted from local content and the enclosing
 * screen is popped. Each successful response then posts a PLAYLIST_ELEMENT_DELETED event.
 */
package app.playlist.ui;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;

import app.event.PlaylistEvent;
import app.network.MessagesListener;
import app.network.PlaylistResponse;
import app.network.ResponseResult;

import logging.api.Logger;

import messaging.bus.core.MessageBus;

public final class PlaylistDeleteCallback implements MessagesListener {
    public final GroupListFragment fragment;

    public PlaylistDeleteCallback(GroupListFragment f) {fragment = f;}

    @Override
    public final void onResponse(ResponseResult d) {
        try {
            // A failed result makes getOrThrow raise DataRequestException, which skips both the
            // local delete and the event; the error is only logged.
            PlaylistResponse playlistResponse = (PlaylistResponse) d.getOrThrow();
            if (playlistResponse.isLastItem()) {
                App.instance.component.localContent.deletePlaylist(fragment.parentId);
                final Fragment parent = fragment.getParentFragment();
                // Pop only while the parent fragment is still attached, since its fragment manager
                // is needed for the back stack.
                if (parent != null && parent.isAdded()) {
                    fragment.getParentFragment().getParentFragmentManager().popBackStack();
                }
            }
            Logger.ROOT.debug("POST PlaylistUpdatedEvent");
            MessageBus.getInstance()
                .post(new PlaylistEvent(PlaylistEvent.PlaylistEventType.PLAYLIST_ELEMENT_DELETED));
        } catch (DataRequestException e) {
            Logger.ROOT.error(e);
        }
    }
}
