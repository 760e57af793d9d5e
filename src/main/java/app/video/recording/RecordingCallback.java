/*
 * Reacts to recorder events for the recording screen, which it reaches through its owner. When a
 * part finishes, it stops the timer ticks, stores the part if its duration is positive, and then
 * calls onPartRecorded on the UI thread. When recording starts, it restarts the timer from the
 * duration recorded so far, gives the audio recorder the recorder's audio start time, and starts
 * the preview's media stream.
 */
package app.video.recording;

import com.prinorix.entity.VideoPart;

import app.video.preview.ActionClickListener;

import timber.log.Timber;

public class RecordingCallback implements ActionClickListener.Listener {

    public final RecordingActivity.Owner owner;

    public RecordingCallback(RecordingActivity.Owner owner) {
        this.owner = owner;
    }

    @Override
    public void onRecordingComplete(final String file, final long duration) {

        String message = "onRecordingComplete " + file + " duration " + duration;
        Timber.d(message, new Object[0]);

        owner.screen.timer.handler.removeCallbacksAndMessages(null);

        // A part with a zero or negative duration is not stored, but onPartRecorded still runs.
        if (duration > 0) {
            owner.screen.recordedParts.add(new VideoPart(file, duration));
        }

        // continue on the UI thread
        owner.screen.runOnUiThread(owner.screen::onPartRecorded);
    }

    @Override
    public void onRecordingStarted() {

        // if not ready, then ignore
        if (owner.screen.recorder == null
                || owner.screen.recorder.audioStartTime == null
                || owner.screen.recorder.mediaConfig == null
                || owner.screen.audioRecorder == null
                || owner.screen.timer == null
                || owner.screen.previewPresenter == null) {
            // If any needed object is not ready, the start event is ignored entirely and the timer
            // stays stopped.
            return;
        }

        // restart the timer tick
        owner.screen.timer.startOffset = owner.screen.timer.screen.getRecordedDuration();
        // Any pending tick is removed before a new one is posted, so only one tick chain runs; the
        // first tick comes 100 ms after startTime is taken.
        owner.screen.timer.handler.removeCallbacks(owner.screen.timer.tick);
        owner.screen.timer.startTime = System.currentTimeMillis();
        owner.screen.timer.handler.postDelayed(owner.screen.timer.tick, 100L);

        owner.screen.audioRecorder.audioStartTime = owner.screen.recorder.audioStartTime;
        owner.screen.previewPresenter.setupMediaStream(owner.screen.recorder.mediaConfig.stream);
        // The recording-start update runs on the preview handler, after the media stream has been
        // set up on the current thread.
        owner.screen.previewPresenter.handler.post(new app.video.preview.RecordingStart(owner.screen.previewPresenter, owner.screen.recorder));
    }
}
