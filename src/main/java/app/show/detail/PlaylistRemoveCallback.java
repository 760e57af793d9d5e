/*
 * Response handler for removing the fragment's video from its playlist. On success it updates
 * local content and closes the screen; a DataRequestException from getOrThrow is only logged, and
 * the screen stays open.
 */
package app.show.detail;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;

import app.network.MessagesListener;
import app.network.PlaylistResponse;
import app.network.ResponseResult;

import java.util.Objects;

import timber.log.Timber;

public final class PlaylistRemoveCallback implements MessagesListener {
    public final BaseVideoDetailFragment fragment;

    @Override
    public final void onResponse(ResponseResult response) {
        BaseVideoDetailFragment fragment = this.fragment;
        int defaultArg = BaseVideoDetailFragment.DEFAULT_ARG;
        Objects.requireNonNull(fragment);
        try {
            if (false) {
                throw (DataRequestException) null;
            }
            // If the removed video was the last item, the whole playlist, identified by the
            // video's parent id, is deleted locally; otherwise the local playlist is updated with
            // null.
            if (((PlaylistResponse) response.getOrThrow()).isLastItem()) {
                App.instance.component.localContent.deletePlaylist(fragment.video.getParentId());
            } else {
                App.instance.component.localContent.updatePlaylist(null);
            }
            fragment.popBackStack();
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }

    public PlaylistRemoveCallback(BaseVideoDetailFragment fragment) {
        this.fragment = fragment;
    }
}
