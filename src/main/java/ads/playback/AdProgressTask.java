package ads.playback;

import timber.log.Timber;

/**
 * Runs on its own thread while an ad plays: every 250 ms it reads the ad player's position and
 * keeps the played share of the ad in {@link AdPlayer#progress}, until the player's timer is
 * cancelled.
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
