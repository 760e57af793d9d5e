/*
 * Parses a string into a long through ViewUtils.parseLong, passing 0 as the default value.
 */
package app.feed.cards;

import java8.util.function.Function;

import app.download.ui.ViewUtils;

public final class StringToLongMapper implements Function {
    public static final StringToLongMapper INSTANCE = new StringToLongMapper();

    @Override
    public final Object apply(Object arg0) {
        return ViewUtils.parseLong((String)arg0, 0L);
    }
}
