package app.ui.video.launch;

import app.video.recording.VideoLauncher;

/**
 * Runs once the camera and microphone may be used: opens the rendition screen for the launcher's
 * pending video.
 */
public final class LaunchCallback implements Runnable {
    public final VideoLauncher launcher;

    public LaunchCallback(VideoLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.openRendition();
    }
}
