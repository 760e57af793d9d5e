/*
 * Handles the playlist button on a video card in three cases. With no auth token it asks the row
 * binder for a login prompt. For a video not yet in a playlist it opens the add-to-playlist
 * dialog, but only when the view's context is the main activity. For a video already added it
 * shows the content menu instead.
 */
package app.feed.cards;

import android.text.TextUtils;
import android.view.View;

import app.content.list.RowBinder;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.ui.CODESMainActivity;
import com.estrellatv.R;

final class PlaylistClickListener implements View.OnClickListener {
    private final VideoItemHolder owner;
    private final Video video;

    PlaylistClickListener(VideoItemHolder owner, Video video) {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public final void onClick(View v) {
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            RowBinder rowBinder = owner.rowBinder;
            if (rowBinder != null) {
                rowBinder.showLoginPrompt(R.string.need_login_playlists, R.string.event_locked_alert);
            }
        } else if (!video.isAddedToPlaylist()) {
            if (v.getContext() instanceof CODESMainActivity) {
                ((CODESMainActivity) v.getContext()).showAddToPlaylistDialog(video);
            }
        } else {
            RowBinder rowBinder = owner.rowBinder;
            if (rowBinder != null) {
                rowBinder.showContentMenu(v, video);
            }
        }
    }
}
