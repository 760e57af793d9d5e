/*
 * Abstract base for an ad cue. It holds the ad's index, click URL, delivery, duration, seek, URL
 * and size as strings, and each subclass supplies its own first package through getFirstPackage.
 * The two int getters turn the stored width and height into pixels using the system display
 * density. When the text gives no positive number, they fall back to fixed sizes.
 */
package com.prinorix.entity.cues.ad;

import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.prinorix.entity.CODESContentObject;

import app.download.ui.ViewUtils;

public abstract class Ad extends CODESContentObject {

    private Integer adIndex;

    private String clickUrl;

    private String delivery;

    private String duration;

    private String height;

    private String seek;

    private String url;

    private String width;

    /**
     * Every override shown stores a placeholder package when its list is null, so it returns an
     * object rather than null.
     */
    @Nullable
    public abstract AdPackage getFirstPackage();

    public Integer getAdIndex() {
        return adIndex;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getDelivery() {
        return delivery;
    }

    public String getDuration() {
        return duration;
    }

    public String getHeight() {
        return height;
    }

    /**
     * Scales the parsed height by density and adds 0.5 before the int cast, which rounds half up.
     * For example, "240" at density 2.0 gives 240 × 2 + 0.5 = 480.5, which becomes 480. A value
     * that parseIntOrDefault turns into zero or less returns 480 without scaling. The float
     * product cannot overflow an int, because a float cast to int clamps at Integer.MAX_VALUE.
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

    public String getSeek() {
        return seek;
    }

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Follows the same rule as getHeightInt, but the unscaled fallback is 640.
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

    public void setAdIndex(Integer adIndex) {
        this.adIndex = adIndex;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setSeek(String seek) {
        this.seek = seek;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
