package app.ui.actions;

import android.app.Activity;

import com.prinorix.ui.CODESMainActivity;

import app.media.pipeline.payload.VideoPayload;
import app.radio.RadioState;
import app.ui.video.launch.LaunchCallback;
import app.video.recording.VideoLauncher;

import j.a.j0.d;

/**
 * Stops radio and launches video playback for the captured payload.
 */
public final class PlayerStartConsumer implements d {
    public final VideoPayload section;

    public PlayerStartConsumer(VideoPayload videoPayload) {
        this.section = videoPayload;
    }

    @Override
    public final void accept(Object obj) {
        VideoPayload videoPayload = this.section;
        CODESMainActivity activity = (CODESMainActivity) obj;
        activity.setOverlayVisible(false);
        // The radio stream is stopped first so audio and video never play together.
        if (RadioState.getStreamManager() != null) {
            RadioState.getStreamManager().stopPlayback(true);
        }
        VideoLauncher videoLauncher = activity.videoLauncher;
        videoLauncher.payload = videoPayload;
        // Playback starts through LaunchCallback only after the permission request with code 13
        // completes.
        videoLauncher.requestPermissions((Activity) videoLauncher.host, new LaunchCallback(videoLauncher), 13);
    }
}
