package app.playback;

import com.prinorix.entity.Video;

import j.a.j0.n_2;

/**
 * Matches videos whose type is "linear".
 */
public final class LinearVideoPredicate implements n_2<Video> {

    public static final LinearVideoPredicate INSTANCE = new LinearVideoPredicate();

    @Override
    public boolean test(Video bean) {
        return bean.checkVideoType("linear");
    }
}
