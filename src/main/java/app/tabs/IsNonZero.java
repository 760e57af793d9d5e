/*
 * Passes any integer other than zero; a null argument fails on unboxing.
 */
package app.tabs;

import java8.util.function.Predicate;

public final class IsNonZero implements Predicate<Integer> {
    public static final IsNonZero instance = new IsNonZero();

    @Override public final boolean test(Integer v) {
        return v != 0;
    }
}
