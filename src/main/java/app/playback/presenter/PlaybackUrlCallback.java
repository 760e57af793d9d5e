/*
 * Carries the presenter and video into PlaybackReadyRunnable, which it posts to the UI thread once
 * the video's playback URL is prepared.
 */
package app.playback.presenter;

import com.prinorix.entity.Video;

import app.download.ui.ViewUtils;

public class PlaybackUrlCallback implements Video.VideoPlaybackUrlPrepared {
    public final PlaybackPresenter presenter;
    public final Video video;

    public PlaybackUrlCallback(PlaybackPresenter presenter, Video video) {
        this.presenter = presenter;
        this.video = video;
    }

    @Override
    public void onVideoPlaybackUrlPrepared() {
        ViewUtils.runOnUiThread(new PlaybackReadyRunnable(this));
    }
}
