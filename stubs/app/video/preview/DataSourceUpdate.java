package app.video.preview;

import android.graphics.Rect;

import app.video.preview.source.PreviewDataSource;

/**
 * Stand-in for the camera preview and recording engine (a camera device with its GL renderer and
 * encoder), which is not rebuilt here. Gives the renderer its camera source and the bounds to draw
 * it in, on the renderer's thread.
 */
public class DataSourceUpdate implements Runnable {

    public final PreviewController controller;
    public final PreviewDataSource source;
    public final Rect bounds;

    public DataSourceUpdate(PreviewController controller, PreviewDataSource source, Rect bounds) {
        this.controller = controller;
        this.source = source;
        this.bounds = bounds;
    }

    @Override
    public void run() {
        controller.source = source;
        controller.bounds = bounds;
    }
}
