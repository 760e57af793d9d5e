package ads.playback;

/**
 * Times the choice window of a poll or an ad-choice cue in 250 ms ticks, telling its listener of
 * each tick and of the end.
 */
public class PollCountdown extends AdCountdown {

    /**
     * Told of the time left and of the end of the choice window.
     */
    public interface PollTimerListener {
        void onPollTimerTick(long millisUntilFinished);

        void onPollTimerFinished();
    }

    public final PollTimerListener listener;

    public PollCountdown(PollTimerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        listener.onPollTimerTick(millisUntilFinished);
    }

    @Override
    public void onCountdownFinished() {
        listener.onPollTimerFinished();
    }
}
