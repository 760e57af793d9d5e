package app.content;

import com.prinorix.entity.Video;

import j.a.j0.n_2;

/**
 * Keeps videos whose type is not "linear"; the input must be a Video.
 */
public final class NonLinearVideoFilter implements n_2 {

    public static final NonLinearVideoFilter instance = new NonLinearVideoFilter();

    @Override
    public boolean test(Object o) {
        return !((Video) o).checkVideoType("linear");
    }
}
