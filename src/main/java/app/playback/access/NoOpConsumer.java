/*
 * Consumer that ignores its argument, used where an Optional's present branch needs no action.
 */
package app.playback.access;

import java8.util.function.Consumer;

public final class NoOpConsumer implements Consumer {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    @Override
    public final void accept(Object o) {
        /* no-op */
    }
}
