package app.playback.access;

import j.a.j0.g_2;

/**
 * Extracts the segment list from a SegmentHolder; the result may be null when the holder has no
 * segments.
 */
public final class ContentListMapper implements g_2 {
    public static final ContentListMapper INSTANCE;

    static {
        INSTANCE = new ContentListMapper();
    }

    @Override
    public final Object apply(Object o) {
        return ((SegmentFinder.SegmentHolder) o).segments;
    }
}
