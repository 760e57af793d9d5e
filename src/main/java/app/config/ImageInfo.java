/*
 * Holds an image's URL, width and height with getters; the sizes are boxed and may be null, so
 * callers check before unboxing.
 */
package app.config;

import java.io.Serializable;

import app.config.binding.PlistField;

public class ImageInfo extends BaseModel implements Serializable {
    @PlistField("height") private Integer height;
    @PlistField("url") private String url;
    @PlistField("width") private Integer width;

    public Integer getHeight() { return height; }

    public String getUrl() { return url; }

    public Integer getWidth() { return width; }
}
