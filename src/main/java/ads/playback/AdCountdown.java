package ads.playback;

import android.os.CountDownTimer;

/**
 * Times an ad cue that has no video of its own: counts it down in ticks, keeps the time left
 * across a pause, and tells the subclass of each tick and of the end.
 */
public abstract class AdCountdown implements PlaybackController {

    /**
     * Length of the next timer in ms.
     */
    public long durationMillis;
    /**
     * Time left in ms; kept when the timer is paused, 0 once it is reset or finished.
     */
    public long remaining;
    /**
     * Time the cue has been shown, in ms.
     */
    public long shownMillis;
    public Timer timer;

    public abstract void onCountdownTick(long millisUntilFinished);

    public abstract void onCountdownFinished();

    public long getRemaining() {
        return remaining;
    }

    @Override
    public void pause() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void resume() {
        if (timer == null && remaining > 0) {
            durationMillis = remaining;
            (timer = new Timer(durationMillis, 250L)).start();
        }
    }

    @Override
    public boolean isPlaying() {
        return timer != null;
    }

    @Override
    public int getEventDurationSec() {
        return (int) (shownMillis / 1000L);
    }

    /**
     * One run of the countdown; its length is set when it is made.
     */
    public class Timer extends CountDownTimer {

        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            remaining = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            shownMillis += remaining - millisUntilFinished;
            remaining = millisUntilFinished;
            onCountdownTick(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            shownMillis += remaining;
            remaining = 0;
            timer = null;
            onCountdownFinished();
        }
    }
}
