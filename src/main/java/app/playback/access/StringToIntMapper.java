package app.playback.access;

import app.playback.ui.utils.ViewUtils;

import j.a.j0.g_2;

/**
 * Parses a string to an int, using 0 when ViewUtils.parseInt cannot produce a number.
 */
public final class StringToIntMapper implements g_2 {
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
