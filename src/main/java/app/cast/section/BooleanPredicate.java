package app.cast.section;

import j.a.j0.n_2;

/**
 * Passes Boolean values through unchanged, so a stream keeps only true items.
 */
public final class BooleanPredicate
        implements n_2
{
    public static final BooleanPredicate instance = new BooleanPredicate();

    @Override
    public final boolean test(Object value)
    {
        // A null or non-Boolean value throws instead of being filtered out.
        return ((Boolean) value).booleanValue();
    }
}
