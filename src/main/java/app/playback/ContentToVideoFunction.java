package app.playback;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import j.a.j0.g_2;

/**
 * Casts without a check, so non-Video content throws ClassCastException.
 */
public final class ContentToVideoFunction implements g_2<CODESContentObject, Video> {

    public static final ContentToVideoFunction INSTANCE = new ContentToVideoFunction();

    @Override
    public Video apply(CODESContentObject anyVideo) {
        return (Video) anyVideo;
    }
}
