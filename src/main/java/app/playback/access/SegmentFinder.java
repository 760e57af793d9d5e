/*
 * Holds a SegmentHolder as live data, a list of content segments plus two videos, and finds the
 * segment covering the current time.
 */
package app.playback.access;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import app.download.ui.ViewUtils;

import java.util.Iterator;
import java.util.List;

import java8.util.Optional;

public class SegmentFinder extends androidx.lifecycle.MutableLiveData<SegmentFinder.SegmentHolder> {
    public static final int INITIAL_VALUE;

    public static class SegmentHolder {
        public final List<CODESContentObject> segments;
        public final Video secondaryVideo;
        public final Video video;

        public SegmentHolder(List<CODESContentObject> list, Video video, Video video2) {
            this.segments = list;
            this.secondaryVideo = video2;
            this.video = video;
        }
    }

    static {
        INITIAL_VALUE = 0;
    }

    // Returns the segment whose [start, end) range contains the current time.
    public CODESContentObject findCurrentSegment() {
        List list = (List) Optional.ofNullable((SegmentHolder) getValue())
                .map(ContentListMapper.INSTANCE)
                .orElse(null);
        // A missing holder and a missing or empty segment list all end as null here.
        if (list == null || list.isEmpty()) {
            return null;
        }
        long now = ViewUtils.getCurrentTime();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            CODESContentObject contentObject = (CODESContentObject) it.next();
            // Both bounds are parsed from the segment's strings with 0L as the fallback passed to
            // ViewUtils.parseLong.
            long start = ViewUtils.parseLong(contentObject.getSegmentStartTime(), 0L);
            long end = ViewUtils.parseLong(contentObject.getSegmentEndTime(), 0L);
            // The first match in list order wins: at now 150, segments [100,200) and [150,300)
            // both cover it but the first is returned, and at now 200 only the second matches
            // because end is exclusive.
            if (now >= start && now < end) {
                return contentObject;
            }
        }
        // A time no segment covers, such as a gap between segments, gives null.
        return null;
    }
}
