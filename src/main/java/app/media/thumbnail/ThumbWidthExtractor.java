/*
 * Shared stateless function mapping a ThemeConfig to its standard items-per-row value, truncated
 * to Integer; StandardThumbnail uses it as span count.
 */
package app.media.thumbnail;

public final class ThumbWidthExtractor implements java8.util.function.Function {
    public static final app.media.thumbnail.ThumbWidthExtractor INSTANCE = new app.media.thumbnail.ThumbWidthExtractor();

    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        return java.lang.Integer.valueOf((int) ((app.config.ThemeConfig) obj).getCollectionItemsPerRowStandard());
    }
}
