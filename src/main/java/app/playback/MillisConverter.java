/*
 * Converts an integer amount in a fixed TimeUnit to milliseconds.
 */
package app.playback;

import java8.util.function.Function;

import java.util.concurrent.TimeUnit;

public final class MillisConverter implements Function<Integer, Long> {

    public final TimeUnit unit;

    public MillisConverter(TimeUnit unit) {
        this.unit = unit;
    }

    @Override
    public Long apply(Integer integer) {
        // TimeUnit.toMillis saturates at Long.MAX_VALUE or Long.MIN_VALUE on overflow; a null
        // Integer throws on unboxing.
        return unit.toMillis(integer);
    }
}
