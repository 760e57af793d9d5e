/*
 * Orders Long values from largest to smallest by comparing the second argument against the first,
 * so 5 sorts before 3.
 */
package app.playback;

import java.util.Comparator;

public final class DescendingLongComparator implements Comparator {

    public static final DescendingLongComparator INSTANCE = new DescendingLongComparator();

    @Override
    public final int compare(final Object a, final Object b) {
        return ((Long) b).compareTo(((Long) a));
    }
}
