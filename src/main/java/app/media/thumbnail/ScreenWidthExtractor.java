/*
 * Shared stateless function mapping a ThemeConfig to its poster items-per-row value, truncated to
 * Integer; PosterThumbnail uses it as span count.
 */
package app.media.thumbnail;

public final class ScreenWidthExtractor implements java8.util.function.Function {
    public static final app.media.thumbnail.ScreenWidthExtractor INSTANCE = new app.media.thumbnail.ScreenWidthExtractor();

    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        return java.lang.Integer.valueOf((int) ((app.config.ThemeConfig) obj).getCollectionItemsPerRowPoster());
    }
}
