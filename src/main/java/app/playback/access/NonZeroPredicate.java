/*
 * Predicate that passes any Long except zero; a null input throws when equals is called on it.
 */
package app.playback.access;

import java8.util.function.Predicate;

public final class NonZeroPredicate implements Predicate {
    public static final NonZeroPredicate INSTANCE;

    static {
        INSTANCE = new NonZeroPredicate();
    }

    @Override
    public final boolean test(Object o) {
        Long segmentStartTime = (Long) o;
        return !segmentStartTime.equals(Long.valueOf(0));
    }
}
