package app.media;

import app.common.Utils;

/**
 * Parses a string into a long, defaulting to 0
 */
public final class LongParser implements j.a.j0.g_2 {

    public static final LongParser INSTANCE = new LongParser();

    @Override
    public Object apply(Object longString) {
        // An unparseable string yields 0, so 0 cannot be told apart from bad input.
        return Utils.parseLong((String) longString, 0L);
    }
}
