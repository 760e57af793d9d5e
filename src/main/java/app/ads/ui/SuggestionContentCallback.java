/*
 * Callback for a tapped suggestion: it pushes the chosen content object to the Router and then
 * finishes the suggestion activity.
 */
package app.ads.ui;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.ui.video.VideoSuggestionActivity;

import app.deeplink.Router;
import app.content.list.SimpleContentAdapter;

import java.util.Objects;

public final class SuggestionContentCallback implements SimpleContentAdapter.ContentClickListener {
    public final VideoSuggestionActivity activity;

    @Override
    public final void onContentClick(CODESContentObject contentObject) {
        VideoSuggestionActivity videoSuggestionActivity = this.activity;
        int i = VideoSuggestionActivity.CODE;
        // A null activity throws NullPointerException here, before the content reaches the Router.
        Objects.requireNonNull(videoSuggestionActivity);
        Router.pushObject(contentObject);
        videoSuggestionActivity.finish();
    }

    public SuggestionContentCallback(VideoSuggestionActivity videoSuggestionActivity) {
        this.activity = videoSuggestionActivity;
    }
}
