/*
 * Turns a string into a long using ViewUtils.parseLong with a fallback of 0; behaves the same as
 * StringToLongMapper.
 */
package app.feed.cards;

import java8.util.function.Function;

import app.download.ui.ViewUtils;

public final class StringToLongParser implements Function {
    public static final StringToLongParser INSTANCE = new StringToLongParser();

    @Override
    public final Object apply(Object arg0) {
        return ViewUtils.parseLong((String)arg0, 0L);
    }
}
