/*
 * Shared stateless consumer that calls refresh on a CueControls object. Any other type throws
 * ClassCastException.
 */
package app.ads.ui2;

import app.playback.control.CueControls;

import java8.util.function.Consumer;

public final class ItemActionConsumer implements Consumer {
    public static final ItemActionConsumer INSTANCE = new ItemActionConsumer();

    @Override
    public final void accept(Object obj) {
        ((CueControls) obj).refresh();
    }
}
