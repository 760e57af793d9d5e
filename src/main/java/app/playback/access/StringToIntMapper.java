/*
 * Parses a string into an Integer through ViewUtils.parseInt, passing 0 as the fallback, through
 * one shared instance.
 */
package app.playback.access;

import app.download.ui.ViewUtils;

import java8.util.function.Function;

public final class StringToIntMapper implements Function {
    public static final StringToIntMapper INSTANCE;

    static {
        INSTANCE = new StringToIntMapper();
    }

    @Override
    public final Object apply(Object o) {
        String str = (String) o;
        return ViewUtils.parseInt(str, 0);
    }
}
