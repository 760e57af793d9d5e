/*
 * Maps an Integer to whether it equals 1; FooterCard uses it to test for vertical orientation.
 */
package app.feed.cards;

import java8.util.function.Function;

public final class IsValueOnePredicate implements Function {
    public static final IsValueOnePredicate INSTANCE = new IsValueOnePredicate();

    @Override
    @SuppressWarnings("unchecked")
    public final Object apply(Object arg0) {
        return ((Integer)arg0).intValue() == 1;
    }
}
