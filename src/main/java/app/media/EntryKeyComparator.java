/*
 * Orders Map entries by their String keys in natural, case-sensitive order; entries with
 * non-String keys fail the cast, and null keys throw.
 */
package app.media;

import java.util.Comparator;
import java.util.Map;

public final class EntryKeyComparator implements Comparator {
    public static final EntryKeyComparator INSTANCE = new EntryKeyComparator();

    @Override
    public final int compare(Object first, Object second) {
        Map.Entry firstEntry = (Map.Entry) first;
        Map.Entry secondEntry = (Map.Entry) second;
        return ((String) firstEntry.getKey()).compareTo((String) secondEntry.getKey());
    }
}
