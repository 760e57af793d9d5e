package ads.playback;

/**
 * Posted once the ad player has been stopped: ends the progress timer, reports the ad as
 * completed or, when it was cut short, as skipped, and clears the progress for the next ad.
 */
public final class PlaybackStopTask implements Runnable {

    public final AdPlayer player;
    /**
     * True when 74.9 % or less of the ad had played.
     */
    public final boolean abort;

    public PlaybackStopTask(AdPlayer player, boolean abort) {
        this.player = player;
        this.abort = abort;
    }

    @Override
    public void run() {
        player.cancelTimer();
        player.getEventTracker().onStopped(abort);
        player.progress = 0;
        player.duration = 0;
    }
}
