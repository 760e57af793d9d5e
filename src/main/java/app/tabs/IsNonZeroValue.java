/*
 * Tests that an integer is not zero, like IsNonZero; null fails when unboxed.
 */
package app.tabs;

import java8.util.function.Predicate;

public final class IsNonZeroValue implements Predicate<Integer> {
    public static final IsNonZeroValue instance = new IsNonZeroValue();

    @Override public final boolean test(Integer v) {
        return v != 0;
    }
}
