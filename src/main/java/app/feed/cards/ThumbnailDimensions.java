package app.feed.cards;

import app.config.PlistUtils;
import app.media.Dimensions;

/**
 * Size of a card's thumbnail in the default (widescreen) format at the row's width ratio.
 */
public final class ThumbnailDimensions {

    private ThumbnailDimensions() {
    }

    /**
     * A null ratio keeps the format's own scale; inline text widens the thumbnail.
     */
    public static Dimensions compute(Float widthRatio, boolean supportInlineText) {
        return PlistUtils.aspectRatioFor(null).resolveSize(widthRatio, supportInlineText);
    }
}
