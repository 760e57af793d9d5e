/*
 * Narrows generic content objects to Video by a plain cast.
 */
package app.playback;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import java8.util.function.Function;

public final class ContentToVideoFunction implements Function<CODESContentObject, Video> {

    public static final ContentToVideoFunction INSTANCE = new ContentToVideoFunction();

    @Override
    public Video apply(CODESContentObject anyVideo) {
        // Throws ClassCastException for any non-Video object; null passes through as null.
        return (Video) anyVideo;
    }
}
