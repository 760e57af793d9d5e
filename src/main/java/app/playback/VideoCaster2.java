/*
 * Casts a content object to Video for stream mapping; a content object that is not a Video throws
 * ClassCastException.
 */
package app.playback;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import java8.util.function.Function;

public final class VideoCaster2 implements Function {

    public static final VideoCaster2 INSTANCE = new VideoCaster2();

    @Override
    public final Object apply(final Object value) {
        return (Video) ((CODESContentObject) value);
    }
}
