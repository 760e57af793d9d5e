package app.video.recording;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts video recording from its host screen: the camera and microphone are asked for first, and
 * the continuation runs at once when both are already granted.
 */
public class RecordingLauncher {

    public final Host host;

    public RecordingLauncher(Host host) {
        this.host = host;
    }

    /**
     * Only the permissions not yet granted are requested; their answer returns to the activity
     * under requestCode.
     */
    public final void requestPermissions(Activity activity, Runnable continuation, int requestCode) {
        List<String> requests = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requests.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requests.add(Manifest.permission.RECORD_AUDIO);
        }
        if (requests.isEmpty()) {
            continuation.run();
        } else {
            ActivityCompat.requestPermissions(activity, requests.toArray(new String[0]), requestCode);
        }
    }

    /**
     * The screen that recording starts from.
     */
    public interface Host {
    }
}
