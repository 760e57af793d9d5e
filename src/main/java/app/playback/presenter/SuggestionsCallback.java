package app.playback.presenter;

import com.prinorix.network.content.VideoSuggestionsContent;
import com.prinorix.network.exception.DataRequestException;

import app.network.MessagesListener;
import app.network.ResponseResult;

/**
 * Hands the finish-view reply (the next episode and suggestions) to the countdown; a failed reply
 * ends the playback as if there were no suggestions.
 */
public final class SuggestionsCallback implements MessagesListener<VideoSuggestionsContent> {
    public final NextEpisodeCountdown countdown;

    public SuggestionsCallback(NextEpisodeCountdown countdown) {
        this.countdown = countdown;
    }

    @Override
    public void onResponse(ResponseResult<VideoSuggestionsContent> result) {
        try {
            countdown.onSuggestionsLoaded(result.getOrThrow());
        } catch (DataRequestException e) {
            timber.log.Timber.w(e, "suggestions not loaded");
            if (countdown.listener != null) {
                ((PlaybackPresenter) countdown.listener).onCompleted();
            }
        }
    }
}
