package app.tabs;

import j.a.j0.n_2;

/**
 * Passes only values that are not zero.
 */
public final class IsNonZeroValue implements n_2<Integer> {
    public static final IsNonZeroValue instance = new IsNonZeroValue();

    @Override public final boolean test(Integer v) {
        return v != 0;
    }
}
