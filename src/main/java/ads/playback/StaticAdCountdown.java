package ads.playback;

/**
 * Times a static (image) ad's display in 250 ms ticks, telling its listener of each tick and of
 * the end.
 */
public class StaticAdCountdown extends AdCountdown {

    /**
     * Told of the time left and of the end of the static ad.
     */
    public interface StaticTimerListener {
        void onStaticTimerTick(long millisUntilFinished);

        void onStaticTimerFinished();
    }

    public final StaticTimerListener listener;

    public StaticAdCountdown(StaticTimerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        listener.onStaticTimerTick(millisUntilFinished);
    }

    @Override
    public void onCountdownFinished() {
        listener.onStaticTimerFinished();
    }
}
