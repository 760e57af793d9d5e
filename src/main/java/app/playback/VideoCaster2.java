package app.playback;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import j.a.j0.g_2;

/**
 * Stateless mapper that casts a content object to Video; any other type throws ClassCastException.
 */
public final class VideoCaster2 implements g_2 {

    public static final VideoCaster2 INSTANCE = new VideoCaster2();

    @Override
    public final Object apply(final Object value) {
        return (Video) ((CODESContentObject) value);
    }
}
