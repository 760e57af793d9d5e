/*
 * Starts playback of the captured video payload on the activity it receives. It first hides the
 * overlay and stops any radio stream, then hands the payload to the activity's video launcher and
 * requests permissions.
 */
package app.ui.actions;

import android.app.Activity;

import com.prinorix.ui.CODESMainActivity;

import app.media.pipeline.payload.VideoPayload;
import app.radio.RadioState;
import app.ui.video.launch.LaunchCallback;
import app.video.recording.VideoLauncher;

import java8.util.function.Consumer;

public final class PlayerStartConsumer implements Consumer {
    public final VideoPayload section;

    public PlayerStartConsumer(VideoPayload videoPayload) {
        this.section = videoPayload;
    }

    @Override
    public final void accept(Object obj) {
        VideoPayload videoPayload = this.section;
        CODESMainActivity activity = (CODESMainActivity) obj;
        activity.setOverlayVisible(false);
        // Radio is stopped only when a stream manager exists, so video and radio never play at the
        // same time.
        if (RadioState.getStreamManager() != null) {
            RadioState.getStreamManager().stopPlayback(true);
        }
        VideoLauncher videoLauncher = activity.videoLauncher;
        // The payload must be stored on the launcher before the request, because the
        // LaunchCallback receives only the launcher.
        videoLauncher.task = videoPayload;
        videoLauncher.requestPermissions((Activity) videoLauncher.host, new LaunchCallback(videoLauncher), 13);
    }
}
