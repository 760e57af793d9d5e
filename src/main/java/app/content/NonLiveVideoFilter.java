/*
 * Passes only videos whose isLive is false, for use as a stream filter predicate.
 */
package app.content;

import com.prinorix.entity.Video;

import java8.util.function.Predicate;

public final class NonLiveVideoFilter implements Predicate {

    public static final NonLiveVideoFilter instance = new NonLiveVideoFilter();

    @Override
    public boolean test(Object o) {
        return !((Video) o).isLive();
    }
}
