/*
 * Serializable package for a static ad. It holds click URL, duration, size, teaser and URL as
 * strings, plus a pixel-size conversion based on the system display density. Gson fills the
 * fields, or the setters do; the teaser has no setter here.
 */
package com.prinorix.entity.cues.ad;

import android.content.res.Resources;

import app.download.ui.ViewUtils;

public class StaticPackage extends AdPackage {

    private String clickUrl;

    private String duration;

    private String height;

    /**
     * getTeaser returns this field as it is, so it stays null when no teaser was read.
     * VideoPackage instead creates an empty Teaser in that case.
     */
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
     * The parsed height is multiplied by density and rounded half up. For example, "100" at
     * density 3.0 gives 300.5, which becomes 300. A value that parses to zero or less gives 480,
     * which is not scaled.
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

    public Teaser getTeaser() {
        return teaser;
    }

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Same as getHeightInt, with 640 as the unscaled fallback. For example, "320" at density 1.5
     * gives 480.5, which becomes 480.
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
