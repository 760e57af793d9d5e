package app.player;

import com.prinorix.entity.Video;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the timeline of one viewing session: when it started, the content positions at which ad
 * breaks interrupted it, and how long the ads of each break position ("pre_roll", "mid_roll" ...)
 * ran. A replay or a new video starts a new session.
 */
public final class TimelineTracker {
    public long sessionStartMillis = System.currentTimeMillis();
    public final List<Long> adBreakPositions = new ArrayList<>();
    public final Map<String, Long> adMillisByPosition = new LinkedHashMap<>();

    public void restart() {
        sessionStartMillis = System.currentTimeMillis();
        adBreakPositions.clear();
        adMillisByPosition.clear();
    }

    /**
     * An ad break begins at the video's current watch position.
     */
    public void markAdBreak(Video video) {
        adBreakPositions.add(video.getLastWatchedMillis());
    }

    /**
     * One ad of the given break position ran for the given time.
     */
    public void trackAd(String position, long durationMillis) {
        Long total = adMillisByPosition.get(position);
        adMillisByPosition.put(position, (total != null ? total : 0L) + durationMillis);
    }
}
