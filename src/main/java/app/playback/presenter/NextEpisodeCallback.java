/*
 * Handles the next-episode response by passing the first returned item to ChangeContentConsumer,
 * which switches playback to it. If the result holds no item or the request fails, the jump is
 * abandoned. This clears isJumping and registers videoHelper again as the player view's timeline
 * listener, so timeline events reach it once more.
 */
package app.playback.presenter;

import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.video.PlayerView;

import app.network.DataListener;
import app.network.DataResponse;

public final class NextEpisodeCallback implements DataListener {
    public final VideoHelper videoHelper;

    public NextEpisodeCallback(VideoHelper videoHelper) {
        this.videoHelper = videoHelper;
    }

    @Override
    public final void onResult(DataResponse dataResponse) {
        VideoHelper videoHelper = this.videoHelper;
        timber.log.Timber.Tree tree = timber.log.Timber.asTree();
        tree.d("onNextContentLoaded", new Object[0]);
        try {
            java8.util.Optional firstItem = ((DataContent) dataResponse.getOrThrow()).getFirstItem();
            ChangeContentConsumer consumer = new ChangeContentConsumer(videoHelper);
            Object value = firstItem.orElse(null);
            // An item that is not a Video still goes to ChangeContentConsumer, which pauses, logs
            // a warning and leaves isJumping unchanged.
            if (value != null) {
                consumer.accept(value);
            } else {
                // An empty result ends the jump and re-attaches the timeline listener.
                tree.w("couldn't obtain next episode to watch");
                videoHelper.isJumping = false;
                PlayerView playerView = videoHelper.playerView;
                if (playerView != null) {
                    playerView.setPlayerTimelineListener(videoHelper);
                }
            }
        } catch (DataRequestException e) {
            // After logging the error, the same reset runs as for an empty result.
            timber.log.Timber.e(e, "Failed to load next episode", new Object[0]);
            videoHelper.isJumping = false;
            PlayerView playerView = videoHelper.playerView;
            if (playerView != null) {
                playerView.setPlayerTimelineListener(videoHelper);
            }
        }
    }
}
