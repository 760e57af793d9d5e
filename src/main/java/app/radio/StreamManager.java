package app.radio;

import org.json.JSONObject;

/**
 * Playback control shared through RadioState, so code without a manager reference can reach it.
 */
public interface StreamManager {

    /**
     * Stops playback.
     */
    void stop();

    /**
     * reset any data flow throttling
     */
    void reset();

    /**
     * cleanup and stop playback
     */
    void dispose(boolean clearState);

    /**
     * Closes the current session.
     */
    boolean closeSession(Runnable onComplete);

    boolean isPlaying();

    /**
     * @return accumulated playback time in seconds
     */
    long getElapsedTime();

    /**
     * sets the accumulated playback time
     *
     * @param time to set
     */
    void setElapsedTime(long time);

    /**
     * Passes remote content to the view.
     */
    void setRemoteContent(JSONObject json);

    /**
     * Toggles playback.
     */
    void toggle();

    /**
     * True only when the service is bound and it has a player.
     */
    boolean isServiceBound();

    /**
     * @return drawable resource ID
     */
    int getNotificationIcon();

    /**
     * Stops playback for good, as dispose does; clearState also drops the stream's state.
     */
    default void stopPlayback(boolean clearState) {
        dispose(clearState);
    }

    /**
     * Pauses a playing stream or resumes a paused one; nothing changes when it is already in the
     * asked state.
     */
    default void setPaused(boolean paused) {
        if (paused == isPlaying()) {
            toggle();
        }
    }
}
