/*
 * Stateless consumer that casts its argument to ToolbarCallbacks and calls its onDestroyView;
 * other argument types throw ClassCastException.
 */
package app.post.detail;

import app.cast.section.ToolbarCallbacks;

import java8.util.function.Consumer;

/**
 * Calls onDestroyView on the given toolbar callbacks.
 */
public final class RefreshConsumer implements Consumer {
    public static final RefreshConsumer instance = new RefreshConsumer();

    @Override
    public void accept(final Object callbacks) {
        ((ToolbarCallbacks) callbacks).onDestroyView();
    }
}
