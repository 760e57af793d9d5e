package app.network.functions;

import java.util.Map;

import java8.util.function.Function;

/**
 * Gives a map entry's value with every occurrence of ref replaced; a missing value becomes empty.
 */
public final class ReplaceMapFunction implements Function<Map.Entry<String, String>, String> {

    public final String ref;
    public final String replacement;

    public ReplaceMapFunction(String ref, String replacement) {
        this.ref = ref;
        this.replacement = replacement;
    }

    @Override
    public String apply(Map.Entry<String, String> entry) {
        String value = entry.getValue();
        if (value == null) {
            return "";
        }
        return ref == null || replacement == null ? value : value.replace(ref, replacement);
    }
}
