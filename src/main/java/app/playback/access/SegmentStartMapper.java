/*
 * Maps a content object to its segment start time as a Long, parsed from its string through
 * ViewUtils.parseLong with 0L as the fallback.
 */
package app.playback.access;

import com.prinorix.entity.CODESContentObject;

import app.download.ui.ViewUtils;

import java8.util.function.Function;

public final class SegmentStartMapper implements Function {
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
