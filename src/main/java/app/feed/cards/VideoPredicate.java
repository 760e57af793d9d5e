/*
 * Shared stateless predicate that is true only when its VideoMetadata argument is a Video. Null
 * yields false, and an argument that is not VideoMetadata throws from the cast.
 */
package app.feed.cards;

import com.prinorix.entity.Video;
import com.prinorix.entity.util.VideoMetadata;

import java8.util.function.Predicate;

public final class VideoPredicate implements Predicate {
    public static final VideoPredicate INSTANCE = new VideoPredicate();
    @Override
    public final boolean test(Object object) {
        VideoMetadata videoMetadata = (VideoMetadata)object;
        int n = MetadataHolder.screenWidth;
        return videoMetadata instanceof Video;
    }
}
