package app.feed.cards;

import java8.util.function.Function;

/**
 * Height of a poster that fills the width of a single-column card at the given aspect ratio, for
 * instance 1080 / 1.78 = 606 for widescreen; a ratio of zero or less gives no height.
 */
public final class PosterHeightMapper implements Function<Float, Integer> {
    public static final PosterHeightMapper INSTANCE = new PosterHeightMapper();

    @Override
    public Integer apply(Float aspectRatio) {
        return aspectRatio > 0 ? (int) (MetadataHolder.screenWidth / aspectRatio) : null;
    }
}
