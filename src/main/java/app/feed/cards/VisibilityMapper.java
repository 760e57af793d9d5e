/*
 * Shared mapper from a Boolean to a view visibility: true gives 0 (View.VISIBLE), false gives 8
 * (View.GONE), and a null input throws NullPointerException on unboxing.
 */
package app.feed.cards;

import java8.util.function.Function;

public final class VisibilityMapper implements Function<Boolean, Integer> {
    public static final VisibilityMapper INSTANCE = new VisibilityMapper();

    @Override
    public final Integer apply(Boolean bool) {
        return Integer.valueOf(bool.booleanValue() ? 0 : 8);
    }
}
