package app.media.thumbnail;

/**
 * Pulls the standard items-per-row value from the theme config, truncated to an int.
 */
public final class ThumbWidthExtractor implements j.a.j0.g_2 {
    public static final app.media.thumbnail.ThumbWidthExtractor INSTANCE = new app.media.thumbnail.ThumbWidthExtractor();

    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        return java.lang.Integer.valueOf((int) ((app.config.ThemeConfig) obj).getCollectionItemsPerRowStandard());
    }
}
