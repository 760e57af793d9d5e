package app.media;

import j.a.j0.b;

/**
 * Combiner that discards the first argument and returns the second cast to String.
 */
public final class StringPairSecondSelectorAlt implements b {
    public static final StringPairSecondSelectorAlt INSTANCE;

    @Override
    public final Object a(Object t, Object u) {
        return (String) u;
    }

    static {
        StringPairSecondSelectorAlt selector;
        INSTANCE = (selector = new StringPairSecondSelectorAlt());
    }
}
