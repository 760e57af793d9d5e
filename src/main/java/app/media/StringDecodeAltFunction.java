/*
 * Parses a String into an int through UiUtils.toIntOrDefault, with 0 as the fallback value.
 */
package app.media;

import app.util.UiUtils;

public final class StringDecodeAltFunction implements java8.util.function.Function {
    public static final StringDecodeAltFunction INSTANCE = new StringDecodeAltFunction();

    @Override
    public final Object apply(Object value) {
        return UiUtils.toIntOrDefault((String) value, 0);
    }
}
