/*
 * Click handler that hands the activity's current content to the Router, then stops the player and
 * closes the activity.
 */
package app.ads.ui;

import android.view.View;

import com.prinorix.ui.video.VideoSuggestionActivity;

import app.deeplink.Router;

import java.util.Objects;

import timber.log.Timber;

public final class RewindClickListener implements View.OnClickListener {
    public final VideoSuggestionActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoSuggestionActivity videoSuggestionActivity = this.activity;
        // A null activity throws NullPointerException here, before anything is logged or pushed.
        Objects.requireNonNull(videoSuggestionActivity);
        Timber.d("onClickRewind", new Object[0]);
        // The content is pushed while the activity is still alive; stopping and finishing come
        // only afterwards.
        Router.pushObject(videoSuggestionActivity.content);
        videoSuggestionActivity.stopPlayer();
        videoSuggestionActivity.finish();
    }

    public RewindClickListener(VideoSuggestionActivity videoSuggestionActivity) {
        this.activity = videoSuggestionActivity;
    }
}
