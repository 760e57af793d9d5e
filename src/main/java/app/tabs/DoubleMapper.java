package app.tabs;

import j.a.j0.g_2;

/**
 * Maps a value to twice its value.
 */
public final class DoubleMapper implements g_2<Integer, Integer> {
    public static final DoubleMapper instance = new DoubleMapper();

    @Override public final Integer apply(Integer v) {
        return 2 * v;
    }
}
