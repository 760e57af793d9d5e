/*
 * Square thumbnail with aspect ratio 1.0, scaled by the square ratio from the details config when
 * present. Span count is the theme's square items-per-row, and getSize measures the tablet or
 * phone square row height.
 */
package app.media.thumbnail;

public class SquareThumbnail extends app.media.thumbnail.AbstractThumbnail {
    public SquareThumbnail() {
        super("square", app.playback.ConfigLoader.observeDetails().map(app.config2.ImageRatios::getSquareRatio).orElse(null));
    }

    @Override
    public int getSpanCount() {
        java8.util.Optional<app.config.ThemeConfig> optional = this.dataSource;
        if (optional == null) {
            return 1;
        }
        return ((java.lang.Integer) optional.map(app.media.thumbnail.ScreenHeightExtractor.INSTANCE).orElse(java.lang.Integer.valueOf(1))).intValue();
    }

    @Override
    public app.media.Dimensions getSize() {
        java8.util.Optional<app.config.ThemeConfig> optional = this.dataSource;
        java.lang.Integer defaultHeight = java.lang.Integer.valueOf(0);
        if (optional == null) {
            return new app.media.Dimensions(0, 0);
        }
        // With ratio 1.0 the width equals the scaled height: a height of 240 at scale 0.5 gives
        // 120 by 120, and an empty theme gives 0 by 0.
        return measure(com.prinorix.app.App.instance.component.getPrefs().isTablet() ? ((java.lang.Integer) this.dataSource.map(app.config.ThemeConfig::getTableRowSquareHeightTablet).orElse(defaultHeight)).intValue() : ((java.lang.Integer) this.dataSource.map(app.config.ThemeConfig::getTableRowSquareHeight).orElse(defaultHeight)).intValue());
    }

    @Override
    public float getAspectRatio() {
        return 1.0f;
    }
}
