/*
 * Callbacks for two player lifecycle points: prepared and released.
 */
package app.playback.presenter;

public interface PlaybackCallbacks {
    void onPrepared();

    void onReleased();
}
