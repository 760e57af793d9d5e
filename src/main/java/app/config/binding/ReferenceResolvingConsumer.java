/*
 * Rewrites a string map entry in place by stripping the "::" markers from its value and storing
 * what the ResourceResolver returns for that bare key.
 */
package app.config.binding;

import java8.util.function.Consumer;

import java.util.Map;
import java.util.Objects;

public final class ReferenceResolvingConsumer implements Consumer<Map.Entry<String, String>>
{
    public final ResourceResolver resolver;

    public ReferenceResolvingConsumer(ResourceResolver resolver)
    {
        this.resolver = resolver;
    }

    @Override
    public void accept(Map.Entry<String, String> input)
    {
        // A missing resolver fails here, at use time, rather than at construction.
        Objects.requireNonNull(resolver);
        input.setValue(resolver.resolve(PlistMapper.stripKeyMarkers(input.getValue())));
    }
}
