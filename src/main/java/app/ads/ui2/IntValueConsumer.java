package app.ads.ui2;

import app.playback.control.ExtendedControls;

import j.a.j0.d;

/**
 * Selects the fixed index given at construction on the controls.
 */
public final class IntValueConsumer implements d<ExtendedControls> {
    public final int intValue;

    public IntValueConsumer(int i) {
        this.intValue = i;
    }

    @Override
    public final void accept(ExtendedControls extendedControls) {
        int i = this.intValue;
        extendedControls.selectItem(i);
    }
}
