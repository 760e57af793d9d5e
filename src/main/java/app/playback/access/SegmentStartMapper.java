package app.playback.access;

import com.prinorix.entity.CODESContentObject;

import app.playback.ui.utils.ViewUtils;

import j.a.j0.g_2;

/**
 * Reads a segment's start time as a Long, with 0 when it cannot be parsed.
 */
public final class SegmentStartMapper implements g_2 {
    public static final SegmentStartMapper INSTANCE;

    static {
        INSTANCE = new SegmentStartMapper();
    }

    @Override
    public final Object apply(Object o) {
        CODESContentObject contentObject = (CODESContentObject) o;
        return Long.valueOf(ViewUtils.parseLong(contentObject.getSegmentStartTime(), 0L));
    }
}
