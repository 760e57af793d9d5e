package app.playback.fragment;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import app.playback.control.ExtendedControls;
import app.playback.overlay.PlayerOverlay;

/**
 * What the playback presenter tells the suggestions overlay: the next episode with the suggested
 * items, and the seconds left before the next episode plays.
 */
public class SuggestionFragmentCallback implements ExtendedControls.ControlCallback, PlayerOverlay.SuggestionsListener {

    public final SuggestionFragment fragment;

    public SuggestionFragmentCallback(SuggestionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the next episode and the suggestions in the overlay.
     */
    public void showSuggestions(Video nextEpisode, CODESContentObject[] suggestions) {
        fragment.episodeCallback.onContentLoaded(nextEpisode, suggestions);
    }

    @Override
    public void onContentLoaded(Video video, CODESContentObject[] suggestions) {
        showSuggestions(video, suggestions);
    }

    @Override
    public void onSuggestedResult(Video nextEpisode, CODESContentObject[] suggestions) {
        showSuggestions(nextEpisode, suggestions);
    }

    @Override
    public void onCountdownUpdated(int secondsLeft) {
        fragment.setTimeText(secondsLeft);
    }
}
