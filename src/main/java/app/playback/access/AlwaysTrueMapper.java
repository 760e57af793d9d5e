package app.playback.access;

import j.a.j0.g_2;

/**
 * Maps any present value to true, which turns a present filtered value into a boolean.
 */
public final class AlwaysTrueMapper implements g_2 {
    public static final AlwaysTrueMapper INSTANCE;

    static {
        INSTANCE = new AlwaysTrueMapper();
    }

    @Override
    public final Object apply(Object o) {
        return java.lang.Boolean.TRUE;
    }
}
