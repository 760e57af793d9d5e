/*
 * Converts a String to an int via UiUtils.toIntOrDefault, falling back to 0.
 */
package app.media;

import app.util.UiUtils;

public final class StringDecodeFunction implements java8.util.function.Function {
    public static final StringDecodeFunction INSTANCE = new StringDecodeFunction();

    @Override
    public final Object apply(Object value) {
        return UiUtils.toIntOrDefault((String) value, 0);
    }
}
