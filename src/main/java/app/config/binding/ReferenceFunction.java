/*
 * Function that asks a ReferenceBinder to resolve the fixed key given at construction and returns
 * the resulting string.
 */
package app.config.binding;

import app.config.ReferenceBinder;

import java8.util.function.Function;

public final class ReferenceFunction implements Function<ReferenceBinder, String>
{
    public final String key;

    public ReferenceFunction(String key)
    {
        this.key = key;
    }

    @Override
    public String apply(ReferenceBinder input)
    {
        return input.resolveReference(key);
    }
}
