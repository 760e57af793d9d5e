/*
 * Consumer that sets the int it was built with as the progress of the extended controls it
 * receives.
 */
package app.ads.ui2;

import app.playback.control.ExtendedControls;

import java8.util.function.Consumer;

public final class IntValueConsumer implements Consumer<ExtendedControls> {
    public final int intValue;

    public IntValueConsumer(int i) {
        this.intValue = i;
    }

    @Override
    public final void accept(ExtendedControls extendedControls) {
        int i = this.intValue;
        extendedControls.setProgress(i);
    }
}
