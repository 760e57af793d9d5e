package app.playback.access;

import j.a.j0.d;

/**
 * Ignores its input, so present content triggers no action.
 */
public final class NoOpConsumer implements d {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    @Override
    public final void accept(Object o) {
        /* no-op */
    }
}
