package app.ads.ui2;

import app.playback.control.CueControls;

import j.a.j0.d;

/**
 * Hides the controls of each CueControls it is given.
 */
public final class ConsumeConsumer implements d {
    public static final ConsumeConsumer INSTANCE = new ConsumeConsumer();

    @Override
    public final void accept(Object control) {
        ((CueControls)control).hideControls();
    }
}
