package app.playback.access;

import java.util.concurrent.TimeUnit;

import j.a.j0.g_2;

/**
 * Turns an epoch time in seconds into milliseconds remaining from now; a past time gives a
 * negative value.
 */
public final class RemainingTimeMapper implements g_2 {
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
