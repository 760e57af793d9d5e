package app.playback.presenter;

import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.video.PlayerView;

import app.network.DataListener;
import app.network.DataResponse;

/**
 * Handles the next-episode response by switching to its first item.
 */
public final class NextEpisodeCallback implements DataListener {
    public final VideoHelper videoHelper;

    public NextEpisodeCallback(VideoHelper videoHelper) {
        this.videoHelper = videoHelper;
    }

    @Override
    public final void onResult(DataResponse dataResponse) {
        VideoHelper videoHelper = this.videoHelper;
        t.a.a.b tree = t.a.a.d;
        tree.a("onNextContentLoaded", new Object[0]);
        try {
            j.a.t_2 firstItem = ((DataContent) dataResponse.getData()).getFirstItem();
            ChangeContentConsumer consumer = new ChangeContentConsumer(videoHelper);
            Object value = firstItem.a;
            if (value != null) {
                consumer.accept(value);
            } else {
                // An empty result only logs; the jump flag stays set.
                tree.l("couldn't obtain next episode to watch");
            }
        } catch (DataRequestException e) {
            t.a.a.d.f(e, "Failed to load next episode", new Object[0]);
            // On failure the jump ends and the timeline listener is re-attached so playback
            // continues.
            videoHelper.isJumping = false;
            PlayerView playerView = videoHelper.playerView;
            if (playerView != null) {
                playerView.setPlayerTimelineListener(videoHelper);
            }
        }
    }
}
