/*
 * Chooses one of three actions on click. With no auth token it shows a login prompt. When the
 * video is already in a playlist with a known parentId, it sends a delete request. Otherwise it
 * opens the add-to-playlist screen if the host activity is CODESMainActivity.
 */
package app.post.detail;

import android.text.TextUtils;
import android.view.View;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.estrellatv.R;

import app.network.ApiCallbacks;
import app.network.ContentRequestService;
import app.download.ui.ViewUtils;

import timber.log.Timber;

/**
 * Click listener for the playlist toggle displayed in the content detail view. The
 * listener will add or remove the current episode from the selected playlist.
 */
public final class PlaylistToggleClickListener implements View.OnClickListener {
    public final VideoDescriptionFragment fragment;

    public PlaylistToggleClickListener(final VideoDescriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            ViewUtils.showLoginDialog(fragment.getActivity(), R.string.need_login_playlists,
                    R.string.event_locked_alert, new LoginPromptClickListener(fragment,
                            R.string.event_locked_alert));
        } else if (fragment.video.isAddedToPlaylist() && (null != fragment.parentId)) {
            // Reached only when the video is marked as added and parentId is set; an added video
            // with a null parentId goes to the add screen instead.
            final Object[] args = new Object[]{fragment.video.getName()};
            Timber.d("Remove %s from playList", args);

            // PlaylistRemoveCallback handles the response and updates local state and the UI.
            final ApiCallbacks callbacks = App.instance.component.router;
            ((ContentRequestService) callbacks).deletePlaylist(
                    fragment.parentId,
                    fragment.video.getParentType(),
                    fragment.video.getPrimaryId(),
                    new PlaylistRemoveCallback(fragment)
            );
        } else if (fragment.getActivity() instanceof CODESMainActivity) {
            ((CODESMainActivity) fragment.getActivity()).showAddToPlaylist(fragment.video);
        }
    }
}
