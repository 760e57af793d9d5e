/*
 * Orders map entries by their String keys in natural lexicographic order; a non-String key throws
 * ClassCastException.
 */
package app.content;

import java.util.Comparator;
import java.util.Map;

public final class EntryKeyComparator implements Comparator {

  public static final EntryKeyComparator instance = new EntryKeyComparator();

  @Override
  public int compare(final Object o, final Object o2) {
    return ((String) ((Map.Entry) o).getKey()).compareTo((String) ((Map.Entry) o2).getKey());
  }
}
