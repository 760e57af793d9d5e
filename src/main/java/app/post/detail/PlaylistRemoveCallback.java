/*
 * Applies a successful playlist item removal: the local playlist is deleted or updated, a
 * PLAYLIST_ELEMENT_DELETED event is posted and the fragment refreshes its playlist state. When the
 * removed item was the last one, the enclosing screen is also popped. A failed request is only
 * logged.
 */
package app.post.detail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;

import app.event.PlaylistEvent;
import app.network.MessagesListener;
import app.network.PlaylistResponse;
import app.network.ResponseResult;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Listener set on playlist removal requests. The UI will be updated on success.
 */
public final class PlaylistRemoveCallback implements MessagesListener {
    public final VideoDescriptionFragment fragment;

    public PlaylistRemoveCallback(final VideoDescriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final ResponseResult result) {
        final PlaylistResponse details;

        try {
            details = (PlaylistResponse) result.getOrThrow();

            // Removing the last item deletes the whole local playlist, keyed by the fragment's
            // parentId.
            if (details.isLastItem()) {
                App.instance.component.localContent.deletePlaylist(fragment.parentId);
            } else {
                App.instance.component.localContent.updatePlaylist(null);
            }

            Timber.d("POST PlaylistUpdatedEvent", new Object[0]);
            EventBus.getDefault().post(new PlaylistEvent(PlaylistEvent.PlaylistEventType.PLAYLIST_ELEMENT_DELETED));

            fragment.refreshPlaylistState();

            // Pop the back stack above the parent fragment once the last item is removed
            if (details.isLastItem()) {
                // Walks from the parent fragment to its own parent, keeps that fragment only if it
                // is added, and takes its parent fragment manager; any missing link yields null,
                // and no pop happens.
                final Object manager = java8.util.Optional.ofNullable(fragment.getParentFragment())
                        .map(Fragment::getParentFragment)
                        .filter(Fragment::isAdded)
                        .map(Fragment::getParentFragmentManager).orElse(null);

                if (manager != null) {
                    ((FragmentManager) manager).popBackStack();
                }
            }
        } catch (DataRequestException ex) {
            Timber.e(ex);
        }
    }
}
