package app.media;

import app.ui.common.UiUtils;

/**
 * Same parse as StringDecodeFunction, with 0 when the string cannot be parsed.
 */
public final class StringDecodeAltFunction implements j.a.j0.g_2 {
    public static final StringDecodeAltFunction INSTANCE = new StringDecodeAltFunction();

    @Override
    public final Object apply(Object value) {
        return UiUtils.toIntOrDefault((String) value, 0);
    }
}
