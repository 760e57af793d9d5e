package app.search;

import j.a.j0.g_2;

/**
 * Maps the theme flag to an ARGB background colour int.
 */
public final class BoolToColorMapper implements g_2 {
    public static final BoolToColorMapper instance = new BoolToColorMapper();

    @Override
    public final Object apply(Object obj) {
        // light grey background when the flag is set, transparent otherwise
        return ((Boolean) obj).booleanValue() ? -1052689 : 0;
    }
}
