/*
 * Casts related content objects to Video.
 */
package app.playback;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import java8.util.function.Function;

public final class VideoCastFunction implements Function<CODESContentObject, Video> {

    public static final VideoCastFunction INSTANCE = new VideoCastFunction();

    @Override
    public Video apply(CODESContentObject relatedContent) {
        // Non-Video input throws ClassCastException; null passes through as null.
        return (Video) relatedContent;
    }
}
