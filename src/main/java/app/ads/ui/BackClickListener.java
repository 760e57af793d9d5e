/*
 * Click handler that passes every click to the held activity's onBackPressed, so the button acts
 * like the back action.
 */
package app.ads.ui;

import android.view.View;

import com.prinorix.ui.video.VideoSuggestionActivity;

public final class BackClickListener implements View.OnClickListener {
    public final VideoSuggestionActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public BackClickListener(VideoSuggestionActivity videoSuggestionActivity) {
        this.activity = videoSuggestionActivity;
    }
}
