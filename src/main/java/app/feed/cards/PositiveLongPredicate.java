/*
 * True only for a Long greater than zero, so zero and negatives fail; a null argument throws
 * NullPointerException on unboxing.
 */
package app.feed.cards;

import java8.util.function.Predicate;

public final class PositiveLongPredicate implements Predicate {
    public static final PositiveLongPredicate INSTANCE = new PositiveLongPredicate();

    @Override
    @SuppressWarnings("unchecked")
    public final boolean test(Object arg0) {
        return ((Long)arg0).longValue() > 0;
    }
}
