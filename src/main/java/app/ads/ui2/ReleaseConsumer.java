/*
 * Singleton consumer that seeks the given ExtendedControls forward; any other argument fails the
 * cast.
 */
package app.ads.ui2;

import app.playback.control.ExtendedControls;

import java8.util.function.Consumer;

public final class ReleaseConsumer implements Consumer {

    public static final ReleaseConsumer INSTANCE = new ReleaseConsumer();

    @Override
    public final void accept(Object control) {
        ((ExtendedControls)control).seekForward();
    }
}
