package app.video.preview;

/**
 * Stand-in for the camera preview and recording engine (a camera device with its GL renderer and
 * encoder), which is not rebuilt here. Points the renderer's frames at the recorder that started.
 */
public class RecordingStart implements Runnable {

    public final PreviewController controller;
    public final VideoRecorder recorder;

    public RecordingStart(PreviewController controller, VideoRecorder recorder) {
        this.controller = controller;
        this.recorder = recorder;
    }

    @Override
    public void run() {
        controller.recorder = recorder;
    }
}
