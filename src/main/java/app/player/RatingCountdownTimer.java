/*
 * Countdown timer bound to a rating view that copies the time remaining into the static
 * PlayerRatingView.countdownMillis on each tick. On finish it notifies the view, resets
 * countdownMillis to 5000 and clears countdownEnabled on the shared FreeToPlaySession.
 */
package app.player;

import android.os.CountDownTimer;

import com.prinorix.video.PlayerRatingView;

import app.playback.access.FreeToPlaySession;

public class RatingCountdownTimer extends CountDownTimer {
    public final PlayerRatingView ratingView;

    public RatingCountdownTimer(PlayerRatingView playerRatingView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        ratingView = playerRatingView;
    }

    @Override
    public void onFinish() {
        int i = PlayerRatingView.ratingId;
        ratingView.onCountdownFinished();
        PlayerRatingView.countdownMillis = 5000;
        FreeToPlaySession freeToPlaySession = FreeToPlaySession.INSTANCE;
        freeToPlaySession.countdownEnabled = false;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        PlayerRatingView.countdownMillis = millisUntilFinished;
    }
}
