package app.ui.actions;

import com.prinorix.entity.Video;

public final class VideoFilter implements j.a.j0.n_2 {
    @Override
    public final boolean test(Object it) {
        return it instanceof Video;
    }

    public static final VideoFilter instance = new VideoFilter();
}
