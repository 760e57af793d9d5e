/*
 * Shared stateless consumer that tells ExtendedControls to skip the current cue. The episode
 * overlay's continue-watching button uses it.
 */
package app.ads.ui2;

import app.playback.control.ExtendedControls;

import java8.util.function.Consumer;

public final class PlayerCallbackConsumer implements Consumer {
    public static final PlayerCallbackConsumer INSTANCE = new PlayerCallbackConsumer();

    @Override
    public final void accept(Object obj) {
        ((ExtendedControls) obj).skipCue();
    }
}
