/*
 * Maps a boxed time value to whether it lies strictly below a fixed threshold.
 */
package app.playback;

import java8.util.function.Function;

public final class BelowTimeFunction implements Function<Long, Boolean> {

    public final long threshold;

    public BelowTimeFunction(long threshold) {
        this.threshold = threshold;
    }

    @Override
    public Boolean apply(Long aLong) {
        // Strict comparison: a value equal to threshold gives false, unlike MaxTimePredicate's
        // inclusive test; a null argument throws on unboxing.
        return aLong < threshold;
    }
}
