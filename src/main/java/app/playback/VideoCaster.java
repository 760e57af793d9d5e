package app.playback;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import j.a.j0.g_2;

/**
 * Unchecked cast; callers must filter to video objects first.
 */
public final class VideoCaster implements g_2<CODESContentObject, Video> {

    public static final VideoCaster INSTANCE = new VideoCaster();

    @Override
    public Video apply(final CODESContentObject object) {
        return (Video) object;
    }
}
