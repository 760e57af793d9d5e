/*
 * Serializable package for a video ad, holding click URL, duration, size, teaser and URL strings.
 * Width and height convert to pixels using the system display density. The teaser getter never
 * returns null.
 */
package com.prinorix.entity.cues.ad;

import android.content.res.Resources;

import app.download.ui.ViewUtils;

public class VideoPackage extends AdPackage {

    private String clickUrl;

    private String duration;

    private String height;

    private Teaser teaser;

    private String url;

    private String width;

    public String getClickUrl() {
        return clickUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getHeight() {
        return height;
    }

    /**
     * Scales the parsed height by display density and rounds half up, so "360" at density 2.0
     * gives 720.5 and then 720. Zero, a negative value or an unparsable value gives 480, which is
     * not scaled.
     */
    public int getHeightInt() {
        int intHeight = ViewUtils.parseIntOrDefault(height, 0);
        if (intHeight > 0) {
            Resources system = Resources.getSystem();
            float density = system.getDisplayMetrics().density;
            return (int) ((intHeight * density) + 0.5f);
        }
        return 480;
    }

    /**
     * A null teaser is replaced by an empty Teaser that is stored back, so callers can read its
     * fields without a null check and repeated calls share one object.
     */
    public Teaser getTeaser() {
        if(teaser == null) {
            teaser = new Teaser();
        }
        return teaser;
    }

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Same rule as getHeightInt, with 640 returned unscaled when the parsed width is not positive.
     */
    public int getWidthInt() {
        int intWidth = ViewUtils.parseIntOrDefault(width, 0);
        if(intWidth > 0) {
            Resources system = Resources.getSystem();
            float density = system.getDisplayMetrics().density;
            return (int) ((intWidth * density) + 0.5f);
        }
        return 640;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
