/*
 * Binary operator that returns its second argument, cast to String; a non-String second argument
 * throws ClassCastException.
 */
package app.media;

import java8.util.function.BinaryOperator;

public final class StringPairSecondSelectorAlt implements BinaryOperator {
    public static final StringPairSecondSelectorAlt INSTANCE;

    @Override
    public final Object apply(Object t, Object u) {
        return (String) u;
    }

    static {
        StringPairSecondSelectorAlt selector;
        INSTANCE = (selector = new StringPairSecondSelectorAlt());
    }
}
