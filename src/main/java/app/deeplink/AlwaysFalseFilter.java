package app.deeplink;

import j.a.j0.g_2;

/**
 * Rejects every string; a filter that passes nothing.
 */
public final class AlwaysFalseFilter implements g_2 {
    public static final AlwaysFalseFilter INSTANCE = new AlwaysFalseFilter();

    @Override
    public Object apply(Object input) {
        String s = (String) input;
        return false;
    }
}
