package app.search;

import java8.util.function.Function;

/**
 * Maps the theme flag to an ARGB background colour int.
 */
public final class BoolToColorMapper implements Function {
    public static final BoolToColorMapper instance = new BoolToColorMapper();

    @Override
    public final Object apply(Object obj) {
        // light grey background when the flag is set, transparent otherwise
        return ((Boolean) obj).booleanValue() ? -1052689 : 0;
    }
}
