/*
 * Shared stateless function mapping a ThemeConfig to its widescreen items-per-row value, truncated
 * to Integer; WidescreenThumbnail uses it as span count.
 */
package app.media.thumbnail;

public final class ThumbHeightExtractor implements java8.util.function.Function {
    public static final app.media.thumbnail.ThumbHeightExtractor INSTANCE = new app.media.thumbnail.ThumbHeightExtractor();

    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        return java.lang.Integer.valueOf((int) ((app.config.ThemeConfig) obj).getCollectionItemsPerRowWidescreen());
    }
}
