package app.video.preview.source;

import android.hardware.Camera;

import app.video.preview.PreviewCallback;

/**
 * Stand-in for the camera preview and recording engine (a camera device with its GL renderer and
 * encoder), which is not rebuilt here. A camera to preview from: count is the number of cameras
 * the device has. Opening reports the requested preview size and opens no camera.
 */
public class PreviewDataSource {

    public final int count;
    public final boolean front;

    public PreviewDataSource(boolean front) {
        this.front = front;
        this.count = Camera.getNumberOfCameras();
    }

    public void open(int width, int height, PreviewCallback callback) {
        callback.onSuccess(new Size(width, height));
    }

    /**
     * A preview size in pixels.
     */
    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
