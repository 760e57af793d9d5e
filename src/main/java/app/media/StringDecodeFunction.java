package app.media;

import app.ui.common.UiUtils;

/**
 * Parses a string as an int, with 0 when it cannot be parsed.
 */
public final class StringDecodeFunction implements j.a.j0.g_2 {
    public static final StringDecodeFunction INSTANCE = new StringDecodeFunction();

    @Override
    public final Object apply(Object value) {
        return UiUtils.toIntOrDefault((String) value, 0);
    }
}
