package app.tabs;

import j.a.j0.n_2;

/**
 * Passes only values that are not zero.
 */
public final class IsNonZero implements n_2<Integer> {
    public static final IsNonZero instance = new IsNonZero();

    @Override public final boolean test(Integer v) {
        return v != 0;
    }
}
