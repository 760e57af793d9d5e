/*
 * Parses a level string to an int through ViewUtils.parseInt, passing 0 as the fallback.
 */
package app.content.unlock;

import app.download.ui.ViewUtils;

import java8.util.function.Function;

public final class StringToInt implements Function {
    public static final StringToInt INSTANCE = new StringToInt();

    @Override
    public final Object apply(Object obj) {
        return ViewUtils.parseInt((String) obj, 0);
    }
}
