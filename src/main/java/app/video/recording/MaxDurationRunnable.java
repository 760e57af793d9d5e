/*
 * Runs when the maximum recording length is reached. It stops recording, shows a toast, drops the
 * timer's queued ticks, and pins the time text and progress bar at the maximum duration.
 */
package app.video.recording;

import com.estrellatv.R;

import app.download.ui.ViewUtils;

public final class MaxDurationRunnable implements Runnable {

    public final RecordingActivity presenter;

    public MaxDurationRunnable(RecordingActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.stopRecording();
        ViewUtils.showToast(presenter, R.string.max_record_duration);
        // Removing every callback on the timer handler stops later ticks, which would otherwise
        // overwrite the final values set below.
        presenter.timer.handler.removeCallbacksAndMessages(null);
        presenter.timeText.setText(presenter.formatDuration(presenter.maxDuration));
        presenter.progressBar.setProgress(presenter.maxDuration);
    }
}
