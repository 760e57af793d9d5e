package app.playback;

/**
 * A parent fragment that holds a SimplePlaybackFragment and manages it itself (a header player):
 * it is told when the playback becomes active and when it has finished.
 */
public interface PlaybackHost {

    void setPlaybackActive(boolean active);

    void finishPlayback();
}
