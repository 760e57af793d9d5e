package app.playback.access;

import app.config.NotificationSettings;

import j.a.j0.n_2;

/**
 * Passes settings whose interval is non-zero.
 */
public final class NonZeroTimestampPredicate implements n_2 {
    public static final NonZeroTimestampPredicate INSTANCE = new NonZeroTimestampPredicate();

    @Override
    public final boolean test(Object o) {
        return ((NotificationSettings) o).getInterval() != 0;
    }
}
