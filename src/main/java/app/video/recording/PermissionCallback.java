package app.video.recording;

import android.app.Activity;
import android.content.Intent;

/**
 * Runs once the camera and microphone may be used: opens the recording screen from the host.
 */
public final class PermissionCallback implements Runnable {

    public final RecordingLauncher.Host host;

    public PermissionCallback(RecordingLauncher.Host host) {
        this.host = host;
    }

    @Override
    public void run() {
        Activity activity = (Activity) host;
        activity.startActivity(new Intent(activity, RecordingActivity.class));
    }
}
