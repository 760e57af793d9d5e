package app.ui.actions;

import com.prinorix.entity.Video;

import j.a.j0.g_2;

public final class LinearVideoFilter implements g_2 {
    @Override
    public final Object apply(Object o) {
        // Returns the Boolean from checkVideoType, for use as a predicate-like mapper.
        Video video = (Video) o;
        return video.checkVideoType("linear");
    }

    public static final LinearVideoFilter instance = new LinearVideoFilter();
}
