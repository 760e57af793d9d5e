/*
 * Merge function for toMap that keeps the second, later value on duplicate keys; both values are
 * cast to String.
 */
package app.content;

import java8.util.function.BinaryOperator;

public final class SecondValueMerger implements BinaryOperator {

    public static final SecondValueMerger instance = new SecondValueMerger();

    @Override
    public Object apply(final Object o, final Object o2) {
        final String first = (String) o;
        return (String) o2;
    }
}
