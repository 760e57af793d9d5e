/*
 * Parses a string to an int, passing 0 as the fallback argument to parseIntOrDefault.
 */
package app.playback;

import app.download.ui.ViewUtils;

import java8.util.function.Function;

public final class StringToIntFunction implements Function<String, Integer> {

    public static final StringToIntFunction INSTANCE = new StringToIntFunction();

    @Override
    public Integer apply(String s) {
        return ViewUtils.parseIntOrDefault(s, 0);
    }
}
