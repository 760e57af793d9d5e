/*
 * Handles the playlist button on a video detail screen by choosing one of three paths in order: a
 * login dialog when signed out, a remove request when the video is already in a playlist with a
 * known parent, or the main activity's add-to-playlist screen.
 */
package app.show.detail;

import android.text.TextUtils;
import android.view.View;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.estrellatv.R;

import app.network.ApiCallbacks;
import app.network.ContentRequestService;
import app.download.ui.ViewUtils;

import java.util.Objects;

import timber.log.Timber;

public final class PlaylistToggleClickListener implements View.OnClickListener {
    public final BaseVideoDetailFragment fragment;

    @Override
    public final void onClick(View view) {
        BaseVideoDetailFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            ViewUtils.showLoginDialog(fragment.getActivity(), R.string.need_login_playlists, R.string.event_locked_alert, new LoginDialogClickListener(fragment, R.string.event_locked_alert));
        } else if (fragment.video.isAddedToPlaylist() && fragment.video.getParentId() != null) {
            Timber.d("Remove %s from playList", new Object[]{fragment.video.getName()});
            // The router component is cast to ContentRequestService, and PlaylistRemoveCallback
            // handles the reply.
            ApiCallbacks apiCallbacks = App.instance.component.router;
            ((ContentRequestService) apiCallbacks).deletePlaylist(fragment.video.getParentId(), fragment.video.getParentType(), fragment.video.getPrimaryId(), new PlaylistRemoveCallback(fragment));
        } else if (fragment.getActivity() instanceof CODESMainActivity) {
            ((CODESMainActivity) fragment.getActivity()).showAddToPlaylist(fragment.video);
        }
    }

    public PlaylistToggleClickListener(BaseVideoDetailFragment fragment) {
        this.fragment = fragment;
    }
}
