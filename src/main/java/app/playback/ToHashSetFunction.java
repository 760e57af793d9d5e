/*
 * Copies a list of strings into a new HashSet.
 */
package app.playback;

import java8.util.function.Function;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class ToHashSetFunction implements Function<ArrayList<String>, Set<String>> {

    public static final ToHashSetFunction INSTANCE = new ToHashSetFunction();

    @Override
    public Set<String> apply(ArrayList<String> strings) {
        // Duplicates collapse and list order is not kept; the input list is not modified.
        return new HashSet<>(strings);
    }
}
