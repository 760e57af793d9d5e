/*
 * Singleton consumer that hides the controls of the CueControls it receives; any other argument
 * throws ClassCastException.
 */
package app.ads.ui2;

import app.playback.control.CueControls;

import java8.util.function.Consumer;

public final class ConsumeConsumer implements Consumer {
    public static final ConsumeConsumer INSTANCE = new ConsumeConsumer();

    @Override
    public final void accept(Object control) {
        ((CueControls)control).hideControls();
    }
}
