/*
 * Holds three strings fixed at construction and hands them, in the same order, to openTriple on
 * the ActivityRoutes it receives.
 */
package app.deeplink;

import java8.util.function.Consumer;

/**
 * Passes the three captured strings to the routes listener.
 */
public final class TripleStringConsumer implements Consumer {

    /**
     * These fields are final, so one instance always forwards the same triple.
     */
    public final String first;
    public final String second;
    public final String third;

    public TripleStringConsumer(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void accept(Object listener) {
        ((ActivityRoutes) listener).openTriple(first, second, third);
    }
}
