/*
 * Treats the input Long as epoch seconds and returns the milliseconds left until then, which is
 * negative once that moment has passed.
 */
package app.playback.access;

import java.util.concurrent.TimeUnit;

import java8.util.function.Function;

public final class RemainingTimeMapper implements Function {
    public static final RemainingTimeMapper INSTANCE;

    static {
        INSTANCE = new RemainingTimeMapper();
    }

    @Override
    public final Object apply(Object o) {
        Long l = (Long) o;
        return Long.valueOf(TimeUnit.SECONDS.toMillis(l.longValue()) - System.currentTimeMillis());
    }
}
