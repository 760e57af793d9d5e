package app.video.preview;

import android.view.View;

import java.io.File;

/**
 * Stand-in for the camera preview and recording engine (a camera device with its GL renderer and
 * encoder), which is not rebuilt here. The record button: each tap starts a new part in the
 * directory, or stops the part being recorded.
 */
public class ActionClickListener implements View.OnClickListener {

    public final VideoRecorder recorder;
    public final File directory;

    public ActionClickListener(VideoRecorder recorder, File directory) {
        this.recorder = recorder;
        this.directory = directory;
    }

    @Override
    public void onClick(View view) {
        if (recorder.isRecording()) {
            recorder.stop();
        } else {
            recorder.start(new File(directory, "part_" + System.currentTimeMillis() + ".mp4"));
        }
    }

    /**
     * Told when a part starts and when it is complete.
     */
    public interface Listener {

        void onRecordingStarted();

        void onRecordingComplete(String file, long duration);
    }
}
