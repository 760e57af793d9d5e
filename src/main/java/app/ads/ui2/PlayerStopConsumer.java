/*
 * Rewinds the cue controls and then selects track index 0, through one stateless shared instance.
 */
package app.ads.ui2;

import app.playback.control.CueControls;

import java8.util.function.Consumer;

final class PlayerStopConsumer implements Consumer<CueControls> {

    static final PlayerStopConsumer INSTANCE = new PlayerStopConsumer();

    @Override
    public void accept(CueControls cueControls) {
        cueControls.rewind();
        cueControls.setTrackIndex(0);
    }
}
