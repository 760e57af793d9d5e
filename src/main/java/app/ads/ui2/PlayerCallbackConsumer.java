package app.ads.ui2;

import app.playback.control.ExtendedControls;

import j.a.j0.d;

/**
 * Skips the current cue on the given ExtendedControls.
 */
public final class PlayerCallbackConsumer implements d {
    public static final PlayerCallbackConsumer INSTANCE = new PlayerCallbackConsumer();

    @Override
    public final void accept(Object obj) {
        ((ExtendedControls) obj).skipCue();
    }
}
