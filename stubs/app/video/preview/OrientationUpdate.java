package app.video.preview;

/**
 * Stand-in for the camera preview and recording engine (a camera device with its GL renderer and
 * encoder), which is not rebuilt here. Sets the preview's orientation on the renderer's thread.
 */
public class OrientationUpdate implements Runnable {

    public final PreviewController controller;
    public final int orientation;

    public OrientationUpdate(PreviewController controller, int orientation) {
        this.controller = controller;
        this.orientation = orientation;
    }

    @Override
    public void run() {
        controller.orientation = orientation;
    }
}
