/*
 * Stateless predicate over string map entries that accepts only values in PlistMapper's reference
 * form, such as "::name::"; entries with null values are rejected.
 */
package app.config.binding;

import java8.util.function.Predicate;

import java.util.Map;

/**
 * Any entry whose value is a reference key
 */
public final class ReferencePredicate implements Predicate<Map.Entry<String, String>>
{

    public static final ReferencePredicate INSTANCE = new ReferencePredicate();

    @Override
    public boolean test(Map.Entry<String, String> input)
    {
        return PlistMapper.isReferenceKey(input.getValue());
    }
}
