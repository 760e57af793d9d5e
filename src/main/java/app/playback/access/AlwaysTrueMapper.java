/*
 * Maps any input, null included, to Boolean.TRUE, so a non-empty Optional becomes true through one
 * shared instance.
 */
package app.playback.access;

import java8.util.function.Function;

public final class AlwaysTrueMapper implements Function {
    public static final AlwaysTrueMapper INSTANCE;

    static {
        INSTANCE = new AlwaysTrueMapper();
    }

    @Override
    public final Object apply(Object o) {
        return java.lang.Boolean.TRUE;
    }
}
