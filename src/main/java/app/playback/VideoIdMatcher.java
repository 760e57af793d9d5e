/*
 * Accepts an id string when it equals the stored video's primary id; the comparison is exact and
 * case-sensitive.
 */
package app.playback;

import com.prinorix.entity.Video;
import java8.util.function.Predicate;

public final class VideoIdMatcher implements Predicate {

    public final Video video;

    public VideoIdMatcher(final Video video) {
        this.video = video;
    }

    @Override
    public final boolean test(final Object id) {
        return ((String) id).equals(this.video.getPrimaryId());
    }
}
