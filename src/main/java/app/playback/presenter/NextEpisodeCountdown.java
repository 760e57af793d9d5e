/*
 * Runs the end-of-video countdown toward the next episode, with the listener cast to
 * PlaybackPresenter at each use. onSuggestionsLoaded stores the suggestions and the next episode,
 * then does one of three things: completes playback, moves on at once, or shows the suggestions
 * and switches the presenter to SUGGESTIONS. It then starts a ticker whose ticks report whole
 * seconds left and whose finish calls autoPlayOrFinish. autoPlayOrFinish plays the next episode
 * while the free-to-play session has plays left; otherwise it resets the counters and completes.
 * Either way it then calls destroyTimer.
 */
package app.playback.presenter;

import android.os.CountDownTimer;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.network.content.VideoSuggestionsContent;

import app.playback.access.FreeToPlaySession;
import app.playback.control.ExtendedControls;
import app.playback.overlay.PlayerOverlay;

public class NextEpisodeCountdown {
    public CountdownListener listener;
    public Video nextEpisode = null;
    /**
     * Length of the countdown in seconds, from which the timer duration comes: 10 gives 10000 ms.
     */
    public long countdownSeconds = 10L;
    /**
     * Milliseconds left, updated on each tick and set to 0 by destroyTimer.
     */
    public long remainingMillis = 10000L;
    public CODESContentObject[] suggestedContent = null;
    public CountDownTimer timer = null;
    public Video currentVideo = null;
    /**
     * Free-to-play seconds the viewer had left when the countdown began.
     */
    public long freeSeconds = 0L;

    public NextEpisodeCountdown(CountdownListener callback) {
        this.listener = callback;
    }

    /**
     * Only cancels the timer; unlike destroyTimer it keeps remainingMillis, nextEpisode and
     * suggestedContent.
     */
    public void cancelTimer() {
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public final void onSuggestionsLoaded(VideoSuggestionsContent videoSuggestionsContent) {
        this.suggestedContent = videoSuggestionsContent.getSuggestedContent();
        this.nextEpisode = videoSuggestionsContent.getNextEpisode();
        if (this.listener != null) {
            CODESContentObject[] cODESContentObjectArr = this.suggestedContent;
            // With no suggestions or no next episode, play counters are reset and the presenter
            // completes; the return skips starting the timer.
            if (cODESContentObjectArr == null || cODESContentObjectArr.length == 0 || this.nextEpisode == null) {
                FreeToPlaySession.INSTANCE.resetPlayCounters();
                ((PlaybackPresenter) this.listener).onCompleted();
                return;
            } else if (FreeToPlaySession.INSTANCE == null || FreeToPlaySession.INSTANCE.getAutoplayCountdown(this.currentVideo) <= 0) {
                autoPlayOrFinish();
                return;
            } else {
                PlaybackPresenter presenter = (PlaybackPresenter) this.listener;
                Video video = this.nextEpisode;
                CODESContentObject[] suggestions = this.suggestedContent;
                timber.log.Timber.d("onSuggestedResult %s", new Object[]{video});
                ExtendedControls.ControlCallback suggestionsListener = presenter.suggestionListener;
                if (suggestionsListener != null) {
                    ((PlayerOverlay.SuggestionsListener) suggestionsListener).onSuggestedResult(video, suggestions);
                }
                PlayerState suggestionsState = PlayerState.SUGGESTIONS;
                // The state is set and listeners are notified only on an actual change, so a
                // repeat SUGGESTIONS produces no second event.
                if (presenter.playbackState != suggestionsState) {
                    presenter.playbackState = suggestionsState;
                    java8.util.Optional listeners = presenter.playbackListener;
                    PlayerStateConsumer stateConsumer = new PlayerStateConsumer(presenter);
                    Object value = listeners.orElse(null);
                    if (value != null) {
                        stateConsumer.accept(value);
                    }
                }
            }
        }
        // The timer starts even without a listener.
        timber.log.Timber.d("start timer", new Object[0]);
        // The ticker fires every 1000 ms, each tick showing the seconds left, and onFinish then
        // calls autoPlayOrFinish.
        this.remainingMillis = this.countdownSeconds * 1000;
        this.timer = new CountdownTicker(this.remainingMillis, 1000);
        this.timer.start();
    }

    public final void autoPlayOrFinish() {
        // The next episode plays only if one is stored; with plays left but no episode nothing
        // plays, yet the timer is still destroyed.
        if (FreeToPlaySession.INSTANCE.hasPlaysRemaining()) {
            Video video = this.nextEpisode;
            if (video != null) {
                CountdownListener countdownListener = this.listener;
                if (countdownListener != null) {
                    ((PlaybackPresenter) countdownListener).playNextVideo(video, false);
                }
            }
        } else {
            FreeToPlaySession.INSTANCE.resetPlayCounters();
            CountdownListener countdownListener2 = this.listener;
            if (countdownListener2 != null) {
                ((PlaybackPresenter) countdownListener2).onCompleted();
            }
        }
        destroyTimer();
    }

    /**
     * Resets countdown state so a later onSuggestionsLoaded starts fresh; the listener and
     * currentVideo are kept.
     */
    public void destroyTimer() {
        timber.log.Timber.d("destroy Timer", new Object[0]);
        cancelTimer();
        this.remainingMillis = 0;
        this.nextEpisode = null;
        this.suggestedContent = null;
    }

    public interface CountdownListener {
    }

    /**
     * A non-static inner class, so its callbacks update the enclosing countdown's remainingMillis
     * and reach its listener.
     */
    public class CountdownTicker extends CountDownTimer {
        public CountdownTicker(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            NextEpisodeCountdown.this.autoPlayOrFinish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            NextEpisodeCountdown.this.remainingMillis = millisUntilFinished;
            CountdownListener countdownListener = NextEpisodeCountdown.this.listener;
            if (countdownListener != null) {
                PlaybackPresenter presenter = (PlaybackPresenter) countdownListener;
                timber.log.Timber.d("onUpdateCountDownTimer %s", new Object[]{millisUntilFinished});
                ExtendedControls.ControlCallback suggestionsListener = presenter.suggestionListener;
                if (suggestionsListener != null) {
                    ((PlayerOverlay.SuggestionsListener) suggestionsListener).onCountdownUpdated((int) (millisUntilFinished / 1000L));
                }
            }
        }
    }
}
