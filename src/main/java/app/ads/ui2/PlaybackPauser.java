/*
 * Consumer, shared through INSTANCE, that calls clearCues on whatever media controls it receives.
 */
package app.ads.ui2;

import app.playback.control.MediaControls;

import java8.util.function.Consumer;

public final class PlaybackPauser implements Consumer<MediaControls> {
    public static final PlaybackPauser INSTANCE = new PlaybackPauser();

    @Override
    public final void accept(MediaControls manager) {
        manager.clearCues();
    }
}
