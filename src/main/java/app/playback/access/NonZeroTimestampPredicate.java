/*
 * Passes NotificationSettings whose interval is non-zero, which lets hasFreeToPlayAccess reject
 * settings with a zero interval.
 */
package app.playback.access;

import app.config.NotificationSettings;

import java8.util.function.Predicate;

public final class NonZeroTimestampPredicate implements Predicate {
    public static final NonZeroTimestampPredicate INSTANCE = new NonZeroTimestampPredicate();

    @Override
    public final boolean test(Object o) {
        return ((NotificationSettings) o).getInterval() != 0;
    }
}
