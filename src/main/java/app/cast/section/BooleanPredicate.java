/*
 * A shared predicate that passes a value only when it is a Boolean holding true; a value of any
 * other type fails the cast.
 */
package app.cast.section;

import java8.util.function.Predicate;

public final class BooleanPredicate
        implements Predicate
{
    public static final BooleanPredicate INSTANCE = new BooleanPredicate();

    @Override
    public final boolean test(Object value)
    {
        return ((Boolean) value).booleanValue();
    }
}
