/*
 * Consumer, shared through INSTANCE, that calls reset on whatever media controls it receives.
 */
package app.ads.ui2;

import app.playback.control.MediaControls;

import java8.util.function.Consumer;

public final class PlaybackReleaser implements Consumer<MediaControls> {
    public static final PlaybackReleaser INSTANCE = new PlaybackReleaser();

    @Override
    public final void accept(MediaControls manager) {
        manager.reset();
    }
}
