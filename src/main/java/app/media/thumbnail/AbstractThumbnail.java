/*
 * Base for thumbnail shapes that turn a configured row height into pixel dimensions. The
 * constructor reads theme settings once, keeping them, a scale factor floored at 0.4 and an inline
 * widening factor; subclasses supply the aspect ratio, span count and the height fed to measure
 * from getSize. resolveSize updates scale and inline flag before calling getSize. Equality and
 * hashing use only the format string.
 */
package app.media.thumbnail;

public abstract class AbstractThumbnail implements java.io.Serializable {
    private static final float MINIMUM_SCALE_FACTOR = 0.4f;
    /**
     * Transient, so it is null after deserialization; subclasses check for null and fall back to
     * one span or a 0 by 0 size.
     */
    public transient java8.util.Optional<app.config.ThemeConfig> dataSource;
    private final float inlineScaleFactor;
    private float scaleFactor = 1.0f;
    private boolean supportInlineText = false;
    private final java.lang.String thumbnailFormat;

    public AbstractThumbnail(java.lang.String thumbnailFormat, java.lang.Float f) {
        java8.util.Optional<app.config.ThemeConfig> observeSettings = app.playback.ConfigLoader.observeSettings();
        this.dataSource = observeSettings;
        this.thumbnailFormat = thumbnailFormat;
        this.inlineScaleFactor = ((java.lang.Float) observeSettings.map((java8.util.function.Function<app.config.ThemeConfig, java.lang.Float>) app.config.ThemeConfig::getInlineScaleFactor).orElse(java.lang.Float.valueOf(0.0f))).floatValue();
        if (f != null) {
            // A scale below 0.4 is raised to 0.4, so 0.25 becomes 0.4; a null argument keeps the
            // default 1.0.
            this.scaleFactor = java.lang.Math.max(0.4f, f.floatValue());
        }
    }

    public app.media.Dimensions measure(int i) {
        float f = this.scaleFactor;
        if (f != 1.0f) {
            i = (int) (((float) i) * f);
        }
        // Width is the scaled height times the aspect ratio, floored: height 200 at scale 0.5
        // gives 100, width 177 at ratio 1.7777778; inline factor 0.5 then adds 50, giving 227 by
        // 100.
        int floor = (int) (java.lang.Math.floor(((double) i) * ((double) getAspectRatio())) + 0);
        // Inline text widens the thumbnail in proportion to its height.
        if (this.supportInlineText) {
            floor = (int) (((float) floor) + (this.inlineScaleFactor * ((float) i)));
        }
        return new app.media.Dimensions(floor, i);
    }

    public app.media.Dimensions resolveSize(java.lang.Float f, boolean supportInlineText) {
        if (f != null) {
            this.scaleFactor = java.lang.Math.max(0.4f, f.floatValue());
        }
        this.supportInlineText = supportInlineText;
        return getSize();
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return java.util.Objects.equals(this.thumbnailFormat, ((app.media.thumbnail.AbstractThumbnail) obj).thumbnailFormat);
    }

    public abstract float getAspectRatio();

    public abstract app.media.Dimensions getSize();

    public abstract int getSpanCount();

    public java.lang.String getThumbnailFormat() {
        return this.thumbnailFormat;
    }

    public boolean matchesFormat(java.lang.String str) {
        return str.equals(this.thumbnailFormat);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(new java.lang.Object[]{this.thumbnailFormat});
    }
}
