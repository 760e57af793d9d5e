package app.video.preview;

/**
 * Stand-in for the camera preview and recording engine (a camera device with its GL renderer and
 * encoder), which is not rebuilt here. The microphone side: it shares the video's start time so
 * that both stay in step.
 */
public class AudioRecorder {

    public Long audioStartTime;
}
