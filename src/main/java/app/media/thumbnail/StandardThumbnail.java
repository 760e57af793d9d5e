package app.media.thumbnail;

public class StandardThumbnail extends app.media.thumbnail.AbstractThumbnail {
    public StandardThumbnail() {
        // The scale comes from the standard image ratio in the details config; null leaves it at
        // 1.
        super("standard", (java.lang.Float) app.playback.ConfigLoader.observeDetails().f(app.config2.ImageRatios::getStandardRatio).j(null));
    }

    @Override
    public int getSpanCount() {
        j.a.t_2<app.config.ThemeConfig> optional = this.dataSource;
        if (optional == null) {
            return 1;
        }
        // Standard columns per row, defaulting to 1 when the setting is absent.
        return ((java.lang.Integer) optional.f(app.media.thumbnail.ThumbWidthExtractor.INSTANCE).j(java.lang.Integer.valueOf(1))).intValue();
    }

    @Override
    public app.media.Dimensions getSize() {
        j.a.t_2<app.config.ThemeConfig> optional = this.dataSource;
        java.lang.Integer defaultHeight = java.lang.Integer.valueOf(0);
        if (optional == null) {
            return new app.media.Dimensions(0, 0);
        }
        // Tablets use their own height setting; a missing height gives 0, which measures to 0 by
        // 0.
        return measure(com.prinorix.app.App.instance.component.device().isTablet() ? ((java.lang.Integer) this.dataSource.f(app.config.ThemeConfig::getTableRowStandardHeightTablet).j(defaultHeight)).intValue() : ((java.lang.Integer) this.dataSource.f(app.config.ThemeConfig::getTableRowStandardHeight).j(defaultHeight)).intValue());
    }

    @Override
    public float getAspectRatio() {
        return 1.3333334f;
    }
}
