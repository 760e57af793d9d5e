package app.media;

import app.util.Utils;

/**
 * Parses a string into a long, defaulting to 0
 */
public final class LongParser implements java8.util.function.Function {

    public static final LongParser INSTANCE = new LongParser();

    @Override
    public Object apply(Object longString) {
        // An unparseable string yields 0, so 0 cannot be told apart from bad input.
        return Utils.parseLong((String) longString, 0L);
    }
}
