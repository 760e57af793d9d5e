package app.ads.ui2;

import app.playback.control.ExtendedControls;

import j.a.j0.d;

/**
 * Calls clear on each ExtendedControls it is given.
 */
public final class ClearConsumer implements d {

    public static final ClearConsumer INSTANCE = new ClearConsumer();

    @Override
    public final void accept(Object control) {
        ((ExtendedControls)control).clear();
    }
}
