/*
 * Keeps videos whose type check against "linear" returns false, so linear videos are dropped from
 * a filtered stream.
 */
package app.content;

import com.prinorix.entity.Video;

import java8.util.function.Predicate;

public final class NonLinearVideoFilter implements Predicate {

    public static final NonLinearVideoFilter instance = new NonLinearVideoFilter();

    @Override
    public boolean test(Object o) {
        return !((Video) o).checkVideoType("linear");
    }
}
