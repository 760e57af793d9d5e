/*
 * Binary operator that keeps its second argument as a String, which suits a merge rule where the
 * later value wins.
 */
package app.media;

import java8.util.function.BinaryOperator;

public final class StringPairSecondSelector implements BinaryOperator {
    public static final StringPairSecondSelector INSTANCE;

    @Override
    public final Object apply(Object t, Object u) {
        return (String) u;
    }

    static {
        StringPairSecondSelector selector;
        INSTANCE = (selector = new StringPairSecondSelector());
    }
}
