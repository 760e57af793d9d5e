package app.config.binding;

import java8.util.function.Predicate;

/**
 * A predicate that checks whether a plist key
 * begins with the annotation's value
 */
public final class KeyPrefixPredicate implements Predicate<String>
{
    /**
     * The annotation's value is used as the key prefix; for example "row_" matches "row_1".
     */
    public final PlistField annotation;

    public KeyPrefixPredicate(PlistField annotation)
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
