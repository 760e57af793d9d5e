package app.ads.ui2;

import app.playback.control.MediaControls;

import j.a.j0.d;

/**
 * Despite the name, this clears the manager's cues rather than pausing playback.
 */
public final class PlaybackPauser implements d<MediaControls> {
    public static final PlaybackPauser INSTANCE = new PlaybackPauser();

    @Override
    public final void accept(MediaControls manager) {
        manager.clearCues();
    }
}
