/*
 * SliderFragment.refreshDetails filters the auto-advance interval with it, so a zero interval
 * falls through to the 5000 ms default.
 */
package app.post.detail;

import java8.util.function.Predicate;

/**
 * Non-zero integer predicate
 */
public final class NonZeroPredicate implements Predicate {

    public NonZeroPredicate() {
    }

    public boolean test(Object obj) {
        int i = Integer.valueOf((Integer) obj);
        return (i != 0);
    }

    public static final NonZeroPredicate INSTANCE = new NonZeroPredicate();
}
