/*
 * Tests whether a boxed time is at or below a fixed limit.
 */
package app.playback;

import java8.util.function.Predicate;

public final class MaxTimePredicate implements Predicate<Long> {

    public final long time;

    public MaxTimePredicate(long time) {
        this.time = time;
    }

    @Override
    public boolean test(Long aLong) {
        // Inclusive test: equal values pass; null throws on unboxing.
        return aLong <= time;
    }
}
