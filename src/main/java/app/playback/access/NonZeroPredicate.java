package app.playback.access;

import j.a.j0.n_2;

/**
 * Passes any Long other than zero; a null input throws NullPointerException.
 */
public final class NonZeroPredicate implements n_2 {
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
