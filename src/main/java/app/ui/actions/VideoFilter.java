/*
 * Predicate, shared through instance, that keeps only Video objects; null is rejected because
 * instanceof fails on it.
 */
package app.ui.actions;

import com.prinorix.entity.Video;

public final class VideoFilter implements java8.util.function.Predicate {
    @Override
    public final boolean test(Object it) {
        return it instanceof Video;
    }

    public static final VideoFilter instance = new VideoFilter();
}
