package app.post.detail;

import java8.util.function.Function;

import java.util.concurrent.TimeUnit;

/**
 * Maps an interval value to a delay expressed as milliseconds.
 */
public final class MillisConverter implements Function {
    public final TimeUnit unit;

    public MillisConverter(final TimeUnit unit) {
        this.unit = unit;
    }

    @Override
    public Object apply(final Object interval) {
        // The input must be an Integer counted in unit; e.g. 5 with SECONDS gives 5000.
        return unit.toMillis(((Integer) interval).intValue());
    }
}
