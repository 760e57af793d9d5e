package app.video.preview;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import app.video.preview.source.PreviewDataSource;

/**
 * Stand-in for the camera preview and recording engine (a camera device with its GL renderer and
 * encoder), which is not rebuilt here. Holds what the renderer would draw with: the updates posted
 * on its handler set the rotation, display orientation, source and bounds, and the stream frames
 * go to while recording. Nothing is drawn.
 */
public class PreviewController {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public int rotation;
    public int orientation;
    public PreviewDataSource source;
    public Rect bounds;
    public Object stream;
    public VideoRecorder recorder;

    public void setupMediaStream(Object stream) {
        this.stream = stream;
    }
}
