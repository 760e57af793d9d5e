package app.config.binding;

import java8.util.function.Predicate;

/**
 * A predicate that checks whether a plist key
 * begins with the annotation's value
 */
public final class ValuePrefixPredicate implements Predicate<String>
{
    /**
     * Same test as KeyPrefixPredicate: arg must start with the annotation's value.
     */
    public final PlistField annotation;

    public ValuePrefixPredicate(PlistField annotation)
    {
        this.annotation = annotation;
    }

    @Override
    public boolean test(String arg)
    {
        // arg must not be null.
        return arg.startsWith(annotation.value());
    }
}
