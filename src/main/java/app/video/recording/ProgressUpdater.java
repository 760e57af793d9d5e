/*
 * Sets the preview activity's progress bar to a value fixed at construction, so a progress update
 * can be posted as a Runnable, for example to the UI thread.
 */
package app.video.recording;

import com.prinorix.videorecording.ui.VideoPreviewActivity;

public final class ProgressUpdater implements Runnable {

    public final VideoPreviewActivity activity;
    public final int progress;

    public ProgressUpdater(VideoPreviewActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
       activity.progressBar.setProgress(progress);
    }
}
