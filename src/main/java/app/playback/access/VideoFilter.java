package app.playback.access;

import com.prinorix.entity.cues.Product;

import java8.util.function.Predicate;

/**
 * Predicate passing a Product only if it is a video and excludeVideos is false; with excludeVideos
 * true nothing passes.
 */
public final class VideoFilter implements Predicate {
    public final boolean excludeVideos;

    @Override
    public final boolean test(Object o) {
        return (((Product) o).isVideo() && !excludeVideos);
    }

    public VideoFilter(boolean excludeVideos) {
        this.excludeVideos = excludeVideos;
    }
}
