/*
 * Casts a content object to Video without checking its type; a non-Video argument throws
 * ClassCastException, so input fits only after filtering to videos.
 */
package app.playback;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import java8.util.function.Function;

public final class VideoCaster implements Function<CODESContentObject, Video> {

    public static final VideoCaster INSTANCE = new VideoCaster();

    @Override
    public Video apply(final CODESContentObject object) {
        return (Video) object;
    }
}
