package ads.playback;

import timber.log.Timber;

/**
 * Runs on its own thread while an ad plays: every 250 ms it reads the ad player's position and
 * keeps the played share of the ad in {@link AdPlayer#progress}, and has the ad session count down
 * the time left, until the player's timer is cancelled.
 */
public final class AdProgressTask implements Runnable {

    public final AdPlayer player;

    public AdProgressTask(AdPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.timerStarted = true;
        while (player.timerStarted) {
            long position = player.getPosition();
            if (player.duration > 0) {
                player.progress = (double) position / player.duration;
                long left = Math.max(0L, player.duration - position);
                player.handler.post(() -> player.adSession.onAdTimeLeft(left));
            }
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                Timber.d("ad progress timer interrupted");
                player.timerStarted = false;
            }
        }
    }
}
