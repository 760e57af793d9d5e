/*
 * Thumbnail whose aspect ratio comes from parsing its own format string as dimensions, falling
 * back to 16:9 when parsing returns null; it reports a 0 by 0 size, one span and keeps scale 1.0.
 */
package app.media.thumbnail;

public class CustomThumbnail extends app.media.thumbnail.AbstractThumbnail {
    public CustomThumbnail(java.lang.String thumbnailFormat) {
        super(thumbnailFormat, null);
    }

    @Override
    public float getAspectRatio() {
        app.media.Dimensions parse = app.media.Dimensions.parse(getThumbnailFormat());
        if (parse != null) {
            return ((float) parse.width) / ((float) parse.height);
        }
        return 1.7777778f;
    }

    @Override
    public app.media.Dimensions getSize() {
        return new app.media.Dimensions(0, 0);
    }

    @Override
    public int getSpanCount() {
        return 1;
    }
}
