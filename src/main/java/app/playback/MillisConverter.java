package app.playback;

import j.a.j0.g_2;

import java.util.concurrent.TimeUnit;

/**
 * Converts a count in the given unit to milliseconds, e.g. 5 seconds gives 5000.
 */
public final class MillisConverter implements g_2<Integer, Long> {

    public final TimeUnit unit;

    public MillisConverter(TimeUnit unit) {
        this.unit = unit;
    }

    @Override
    public Long apply(Integer integer) {
        return unit.toMillis(integer);
    }
}
