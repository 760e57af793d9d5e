package app.core.session;

import java8.util.function.Function;

/**
 * Parses a gamification level value, kept as text, into its number.
 */
public final class ParseLevel implements Function<String, Integer> {
    public static final ParseLevel INSTANCE = new ParseLevel();

    @Override
    public Integer apply(String value) {
        return Integer.valueOf(value.trim());
    }
}
