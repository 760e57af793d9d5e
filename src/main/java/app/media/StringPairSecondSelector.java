package app.media;

import j.a.j0.b;

/**
 * Combiner that ignores the first argument and returns the second as a String.
 */
public final class StringPairSecondSelector implements b {
    public static final StringPairSecondSelector INSTANCE;

    @Override
    public final Object a(Object t, Object u) {
        return (String) u;
    }

    static {
        StringPairSecondSelector selector;
        INSTANCE = (selector = new StringPairSecondSelector());
    }
}
