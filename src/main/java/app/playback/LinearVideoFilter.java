package app.playback;

import com.prinorix.entity.Video;

import j.a.j0.g_2;

/**
 * True only for videos whose type check accepts "linear".
 */
public final class LinearVideoFilter implements g_2<Video, Boolean> {

    public static final LinearVideoFilter INSTANCE = new LinearVideoFilter();

    @Override
    public Boolean apply(final Video object) {
        return object.checkVideoType("linear");
    }
}
