/*
 * Predicate on KeyValue entries: true when the stored prefix string contains the entry's key and
 * the shared counter is above 1.
 */
package app.media;

import java.util.concurrent.atomic.AtomicInteger;

public final class FilterPredicate implements java8.util.function.Predicate {
    public final String prefix;
    public final AtomicInteger counter;

    public FilterPredicate(String prefix,
                    AtomicInteger counter) {
        this.prefix = prefix;
        this.counter = counter;
    }

    @Override
    public final boolean test(Object entry) {
        String prefix = this.prefix;
        AtomicInteger counter = this.counter;

        // The counter is only read here: with a counter of 2 the check is 1 > 0 and passes, and
        // with 1 it fails.
        return prefix.contains(((KeyValue) entry).key) && counter.get() - 1 > 0;
    }
}
