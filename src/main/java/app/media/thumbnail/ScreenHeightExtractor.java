/*
 * Shared stateless function mapping a ThemeConfig to its square items-per-row value, truncated to
 * Integer; SquareThumbnail uses it as span count.
 */
package app.media.thumbnail;

public final class ScreenHeightExtractor implements java8.util.function.Function {
    public static final app.media.thumbnail.ScreenHeightExtractor INSTANCE = new app.media.thumbnail.ScreenHeightExtractor();

    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        return java.lang.Integer.valueOf((int) ((app.config.ThemeConfig) obj).getCollectionItemsPerRowSquare());
    }
}
