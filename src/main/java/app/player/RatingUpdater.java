/*
 * Runnable that asks its bound rating view to refresh through updateRating, so the refresh can be
 * scheduled as a task.
 */
package app.player;

import com.prinorix.video.PlayerRatingView;

public final class RatingUpdater implements Runnable {
    public final PlayerRatingView ratingView;

    public RatingUpdater(PlayerRatingView playerRatingView) {
        this.ratingView = playerRatingView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerRatingView playerRatingView = this.ratingView;
        int i = PlayerRatingView.ratingId;
        playerRatingView.updateRating();
    }
}
