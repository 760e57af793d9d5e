package app.ads.ui2;

import app.playback.control.ExtendedControls;

import j.a.j0.d;

/**
 * Calls seekForward on each ExtendedControls it is given.
 */
public final class ReleaseConsumer implements d {

    public static final ReleaseConsumer INSTANCE = new ReleaseConsumer();

    @Override
    public final void accept(Object control) {
        ((ExtendedControls)control).seekForward();
    }
}
