/*
 * Handles the add-to-playlist button for one video. Without an auth token it shows a login prompt,
 * if the fragment still has an activity, whose confirm button runs a LoginPromptListener. When
 * logged in, it asks the main activity to add the video, but only if the video is not already
 * marked as added to a playlist.
 */
package app.playback2;

import android.text.TextUtils;
import android.view.View;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.ui.CODESMainActivity;
import com.estrellatv.R;

import app.download.ui.ViewUtils;

public final class PlaylistClickListener implements View.OnClickListener {
    public final PlaybackFragment fragment;
    public final Video video;

    public PlaylistClickListener(PlaybackFragment playbackFragment, Video video) {
        this.fragment = playbackFragment;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        PlaybackFragment playbackFragment = this.fragment;
        CODESContentObject content = this.video;
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            if (playbackFragment.getActivity() != null) {
                ViewUtils.showLoginPrompt(playbackFragment.getActivity(), R.string.need_login_playlists, R.string.event_locked_alert, new LoginPromptListener(playbackFragment, R.string.event_locked_alert));
            }
        } else if (!content.isAddedToPlaylist() && (playbackFragment.getActivity() instanceof CODESMainActivity)) {
            ((CODESMainActivity) playbackFragment.getActivity()).addToPlaylist(content);
        }
    }
}
