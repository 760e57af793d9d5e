/*
 * Consumer that, given the main activity, marks playback inactive and pauses the radio stream when
 * a stream manager exists. It then asks for permissions through the activity's recording launcher.
 */
package app.ui.actions;

import android.app.Activity;

import com.prinorix.ui.CODESMainActivity;

import app.radio.RadioState;
import app.video.recording.PermissionCallback;
import app.video.recording.RecordingLauncher;

import java8.util.function.Consumer;

public final class PurchasePrompt implements Consumer {
    
    @Override
    public final void accept(Object o) {
        CODESMainActivity activity = (CODESMainActivity) o;
        activity.setPlaybackActive(false);
        if (RadioState.getStreamManager() != null) {
            RadioState.getStreamManager().setPaused(true);
        }

        RecordingLauncher launcher = activity.recordingLauncher;
        RecordingLauncher.Host launcherHost = launcher.host;
        // The launcher's host must be an Activity for this cast; it is passed both as the activity
        // and, uncast, to the callback, with 12 as the request code.
        Activity host = (Activity)launcherHost;
        launcher.requestPermissions(host, new PermissionCallback(launcherHost), 12);
    }

    public PurchasePrompt() {
    }

    public static final PurchasePrompt instance = new PurchasePrompt();
}
