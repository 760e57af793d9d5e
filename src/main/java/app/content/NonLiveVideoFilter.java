package app.content;

import com.prinorix.entity.Video;

import j.a.j0.n_2;

/**
 * Keeps only videos that are not live; the input must be a Video.
 */
public final class NonLiveVideoFilter implements n_2 {

    public static final NonLiveVideoFilter instance = new NonLiveVideoFilter();

    @Override
    public boolean test(Object o) {
        return !((Video) o).isLive();
    }
}
