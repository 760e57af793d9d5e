package app.playback;

import app.ui.actions.ViewUtils;

import j.a.j0.g_2;

/**
 * Parses text as an int; text that cannot be parsed gives 0.
 */
public final class StringToIntFunction implements g_2<String, Integer> {

    public static final StringToIntFunction INSTANCE = new StringToIntFunction();

    @Override
    public Integer apply(String s) {
        return ViewUtils.parseIntOrDefault(s, 0);
    }
}
