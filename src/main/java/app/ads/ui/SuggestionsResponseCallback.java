/*
 * Network response callback that unwraps the result as VideoSuggestionsContent and passes it to
 * the activity's showSuggestions.
 */
package app.ads.ui;

import com.prinorix.network.content.VideoSuggestionsContent;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.ui.video.VideoSuggestionActivity;

import app.network.MessagesListener;
import app.network.ResponseResult;

import java.util.Objects;

import timber.log.Timber;

public final class SuggestionsResponseCallback implements MessagesListener {
    public final VideoSuggestionActivity activity;

    @Override
    public final void onResponse(ResponseResult responseResult) {
        VideoSuggestionActivity videoSuggestionActivity = this.activity;
        int i = VideoSuggestionActivity.CODE;
        // A null activity throws NullPointerException before the response is read.
        Objects.requireNonNull(videoSuggestionActivity);
        try {
            // getOrThrow raises DataRequestException for a failed request; it is logged through
            // Timber and showSuggestions is not called.
            videoSuggestionActivity.showSuggestions((VideoSuggestionsContent) responseResult.getOrThrow());
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }

    public SuggestionsResponseCallback(VideoSuggestionActivity videoSuggestionActivity) {
        this.activity = videoSuggestionActivity;
    }
}
