/*
 * Extracts the segments list from a SegmentFinder.SegmentHolder, through one shared instance, for
 * use in Optional mapping chains.
 */
package app.playback.access;

import java8.util.function.Function;

public final class ContentListMapper implements Function {
    public static final ContentListMapper INSTANCE;

    static {
        INSTANCE = new ContentListMapper();
    }

    @Override
    public final Object apply(Object o) {
        return ((SegmentFinder.SegmentHolder) o).segments;
    }
}
