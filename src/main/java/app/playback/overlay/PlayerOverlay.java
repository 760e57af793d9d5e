package app.playback.overlay;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

/**
 * The overlays that the player shows over the video when it ends; each screen gets what it shows
 * through its listener.
 */
public interface PlayerOverlay {

    /**
     * The suggestions screen: told the next episode with the suggested items, and each second of
     * the countdown before the next episode plays.
     */
    interface SuggestionsListener {
        void onSuggestedResult(Video nextEpisode, CODESContentObject[] suggestions);

        void onCountdownUpdated(int secondsLeft);
    }
}
