/*
 * Click handler that stops the activity's player and, if there is a current video, plays it again
 * with the flag true.
 */
package app.ads.ui;

import android.view.View;

import com.prinorix.entity.Video;
import com.prinorix.ui.video.VideoSuggestionActivity;

public final class SuggestionPlayClickListener implements View.OnClickListener {
    public final VideoSuggestionActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoSuggestionActivity videoSuggestionActivity = this.activity;
        // Stopping comes first, so the player is halted even when currentVideo is null and nothing
        // is replayed.
        videoSuggestionActivity.stopPlayer();
        Video video = videoSuggestionActivity.currentVideo;
        if (video != null) {
            videoSuggestionActivity.playVideo(video, true);
        }
    }

    public SuggestionPlayClickListener(VideoSuggestionActivity videoSuggestionActivity) {
        this.activity = videoSuggestionActivity;
    }
}
