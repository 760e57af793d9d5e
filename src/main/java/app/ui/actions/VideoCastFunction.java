package app.ui.actions;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import j.a.j0.g_2;

/**
 * Casts a content object to Video; any other subtype throws ClassCastException.
 */
public final class VideoCastFunction implements g_2 {
    public static final VideoCastFunction INSTANCE = new VideoCastFunction();

    @Override
    public final Object apply(Object obj) {
        return (Video) ((CODESContentObject) obj);
    }
}
