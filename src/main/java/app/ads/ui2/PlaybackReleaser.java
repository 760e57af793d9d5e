package app.ads.ui2;

import app.playback.control.MediaControls;

import j.a.j0.d;

/**
 * Shared stateless consumer that resets the given manager.
 */
public final class PlaybackReleaser implements d<MediaControls> {
    public static final PlaybackReleaser INSTANCE = new PlaybackReleaser();

    @Override
    public final void accept(MediaControls manager) {
        manager.reset();
    }
}
