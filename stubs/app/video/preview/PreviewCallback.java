package app.video.preview;

/**
 * Stand-in for the camera preview and recording engine (a camera device with its GL renderer and
 * encoder), which is not rebuilt here. Told when a camera source opened, with its preview size, or
 * why it could not.
 */
public interface PreviewCallback {

    void onSuccess(Object result);

    void onFailure(Object error);
}
