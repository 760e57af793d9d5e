/*
 * Accepts a Long id only when it is above zero; a null argument throws NullPointerException when
 * unboxed.
 */
package app.feed.cards;

import java8.util.function.Predicate;

public final class PositiveIdPredicate implements Predicate {
    public static final PositiveIdPredicate INSTANCE = new PositiveIdPredicate();

    @Override
    @SuppressWarnings("unchecked")
    public final boolean test(Object arg0) {
        return ((Long)arg0).longValue() > 0;
    }
}
