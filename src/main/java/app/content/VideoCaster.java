package app.content;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import j.a.j0.g_2;

/**
 * Casts a content object to Video; a non-Video input throws ClassCastException.
 */
public final class VideoCaster implements g_2 {
    public static final VideoCaster instance = new VideoCaster();

    @Override
    public Object apply(Object o) {
        return (Video) (CODESContentObject) o;
    }
}
