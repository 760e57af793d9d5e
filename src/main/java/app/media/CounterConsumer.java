/*
 * Consumer that ignores each value and atomically increments the caller's AtomicInteger, so the
 * caller can read the count of accepted items afterwards.
 */
package app.media;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the items it receives.
 */
public final class CounterConsumer implements java8.util.function.Consumer {

    public final AtomicInteger counter;

    public CounterConsumer(AtomicInteger counter) {
        this.counter = counter;
    }

    @Override
    public void accept(Object keyValue) {
        counter.incrementAndGet();
    }
}
