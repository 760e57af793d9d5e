/*
 * Doubles an integer through one shared, stateless instance; a null argument fails when unboxed,
 * and large values overflow.
 */
package app.tabs;

import java8.util.function.Function;

public final class DoubleMapper implements Function<Integer, Integer> {
    public static final DoubleMapper instance = new DoubleMapper();

    @Override public final Integer apply(Integer v) {
        return 2 * v;
    }
}
