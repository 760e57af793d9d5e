/*
 * Shared stateless function that casts a VideoMetadata argument to Video. Any non-Video input
 * throws ClassCastException, which is exactly the case VideoPredicate tests for.
 */
package app.feed.cards;

import com.prinorix.entity.Video;
import com.prinorix.entity.util.VideoMetadata;

import java8.util.function.Function;

public final class VideoCastFunction implements Function {
    public static final VideoCastFunction INSTANCE = new VideoCastFunction();
    @Override
    public final Object apply(Object object) {
        VideoMetadata videoMetadata = (VideoMetadata)object;
        int n = MetadataHolder.screenWidth;
        return (Video)videoMetadata;
    }
}
