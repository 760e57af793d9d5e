package app.video.preview;

/**
 * Stand-in for the camera preview and recording engine (a camera device with its GL renderer and
 * encoder), which is not rebuilt here. Sets the preview's rotation on the renderer's thread.
 */
public class RotationUpdate implements Runnable {

    public final PreviewController controller;
    public final int rotation;

    public RotationUpdate(PreviewController controller, int rotation) {
        this.controller = controller;
        this.rotation = rotation;
    }

    @Override
    public void run() {
        controller.rotation = rotation;
    }
}
