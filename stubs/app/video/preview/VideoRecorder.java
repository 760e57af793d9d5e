package app.video.preview;

import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the camera preview and recording engine (a camera device with its GL renderer and
 * encoder), which is not rebuilt here. Records one part at a time into a file: start and stop are
 * reported to the listener with the part's file and its length in milliseconds. No frames are
 * encoded; the part file is created empty.
 */
public class VideoRecorder {

    public final ActionClickListener.Listener listener;
    public Long audioStartTime;
    public MediaConfig mediaConfig;
    public File output;

    public VideoRecorder(ActionClickListener.Listener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return output != null;
    }

    public void start(File output) {
        this.output = output;
        audioStartTime = SystemClock.elapsedRealtime();
        mediaConfig = new MediaConfig(output);
        listener.onRecordingStarted();
    }

    public void stop() {
        if (output == null) {
            return;
        }
        File part = output;
        long duration = SystemClock.elapsedRealtime() - audioStartTime;
        output = null;
        try {
            part.createNewFile();
        } catch (IOException e) {
            duration = 0;
        }
        listener.onRecordingComplete(part.getPath(), duration);
    }

    /**
     * The encoder set-up of a part; stream is where the renderer's frames go.
     */
    public static class MediaConfig {
        public final Object stream;

        public MediaConfig(Object stream) {
            this.stream = stream;
        }
    }
}
