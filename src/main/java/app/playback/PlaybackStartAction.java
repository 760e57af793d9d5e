package app.playback;

import j.a.j0.d;

/**
 * Tells the observer that playback has started.
 */
public final class PlaybackStartAction implements d<AdRequestManager.PlaybackSessionListener> {

    public static final PlaybackStartAction INSTANCE = new PlaybackStartAction();

    @Override
    public void accept(AdRequestManager.PlaybackSessionListener observer) {
        observer.onPlaybackStart();
    }
}
