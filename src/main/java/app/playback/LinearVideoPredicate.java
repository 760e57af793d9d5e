/*
 * Keeps only videos whose type check accepts the value "linear".
 */
package app.playback;

import com.prinorix.entity.Video;

import java8.util.function.Predicate;

public final class LinearVideoPredicate implements Predicate<Video> {

    public static final LinearVideoPredicate INSTANCE = new LinearVideoPredicate();

    @Override
    public boolean test(Video bean) {
        return bean.checkVideoType("linear");
    }
}
