package com.prinorix.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.prinorix.entity.Video;

import app.player.RatingCountdownTimer;
import app.player.RatingUpdater;

/**
 * The content rating (TV or MPAA rating and its description) shown over the player when a video
 * starts, for five seconds of shown time; hiding it pauses the countdown and showing it again
 * resumes it. Each video's rating is shown once.
 */
public class PlayerRatingView extends TextView {

    /**
     * Hash of the id of the video whose rating is being or was last shown.
     */
    public static int ratingId;
    /**
     * What is left of the current rating's countdown; 5000 when none is running.
     */
    public static long countdownMillis = 5000;

    public Video video;
    /**
     * The player's video size format; 2 is full screen.
     */
    public int videoSizeFormat = 2;

    private RatingCountdownTimer timer;
    private boolean finished;

    public PlayerRatingView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public PlayerRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public PlayerRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(View.GONE);
    }

    /**
     * Shows the current video's rating, if it has one not shown yet, and runs its countdown; false
     * hides it and pauses the countdown.
     */
    public void setShown(boolean shown) {
        if (!shown) {
            cancelTimer();
            setVisibility(View.GONE);
            return;
        }
        if (video == null || TextUtils.isEmpty(ratingText(video))) {
            return;
        }
        int id = String.valueOf(video.getPrimaryId()).hashCode();
        if (id != ratingId) {
            ratingId = id;
            countdownMillis = 5000;
            finished = false;
        }
        if (finished) {
            return;
        }
        post(new RatingUpdater(this));
        cancelTimer();
        timer = new RatingCountdownTimer(this, countdownMillis, 1000);
        timer.start();
    }

    public void setVideoSizeFormat(int videoSizeFormat) {
        this.videoSizeFormat = videoSizeFormat;
        if (timer != null) {
            updateRating();
        }
    }

    /**
     * Puts the rating text in, smaller when the player is not full screen, and shows the view.
     */
    public void updateRating() {
        String text = video != null ? ratingText(video) : null;
        if (TextUtils.isEmpty(text) || finished) {
            setVisibility(View.GONE);
            return;
        }
        setText(text);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, videoSizeFormat == 2 ? 18 : 13);
        setVisibility(View.VISIBLE);
    }

    /**
     * The rating has been shown long enough: it hides and does not come back for this video.
     */
    public void onCountdownFinished() {
        finished = true;
        timer = null;
        setVisibility(View.GONE);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private static String ratingText(Video video) {
        String rating = !TextUtils.isEmpty(video.getTvRating()) ? video.getTvRating() : video.getMpaaRating();
        if (TextUtils.isEmpty(rating)) {
            return null;
        }
        String description = video.getRatingDescription();
        return TextUtils.isEmpty(description) ? rating : rating + "\n" + description;
    }
}
