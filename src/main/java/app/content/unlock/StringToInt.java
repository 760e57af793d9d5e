package app.content.unlock;

import app.core.ui.common.ViewUtils;

import j.a.j0.g_2;

/**
 * Parses a level string, giving 0 when it cannot be parsed.
 */
public final class StringToInt implements g_2 {
    public static final StringToInt INSTANCE = new StringToInt();

    @Override
    public final Object apply(Object obj) {
        return ViewUtils.parseInt((String) obj, 0);
    }
}
