/*
 * Rewinds the cue controls and then selects track index 1; one stateless shared instance serves
 * every caller.
 */
package app.ads.ui2;

import app.playback.control.CueControls;

import java8.util.function.Consumer;

final class PlayerResetConsumer implements Consumer<CueControls> {
    static final PlayerResetConsumer INSTANCE = new PlayerResetConsumer();

    @Override
    public void accept(CueControls controls) {
        controls.rewind();
        controls.setTrackIndex(1);
    }
}
