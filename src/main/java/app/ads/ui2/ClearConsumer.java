/*
 * Singleton consumer that casts its argument to ExtendedControls and calls clear; any other type
 * throws ClassCastException.
 */
package app.ads.ui2;

import app.playback.control.ExtendedControls;

import java8.util.function.Consumer;

public final class ClearConsumer implements Consumer {

    public static final ClearConsumer INSTANCE = new ClearConsumer();

    @Override
    public final void accept(Object control) {
        ((ExtendedControls)control).clear();
    }
}
