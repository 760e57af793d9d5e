package ads.playback;

/**
 * A player that the {@link AdsCueManager} hands control to while a cue runs: the ad video player,
 * or the countdown of a static ad or of a poll.
 */
public interface PlaybackController {

    void pause();

    void resume();

    boolean isPlaying();

    /**
     * @return whole seconds the current ad has run, as sent with its ad event pings
     */
    int getEventDurationSec();
}
