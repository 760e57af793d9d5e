/*
 * Read-only description of a level: its identity, display data such as thumbnail, avatar and
 * color, and point values for top, bottom, correct and incorrect results. Every field is a String,
 * including counts and points, and the class exposes only getters.
 */
package com.prinorix.entity.row;

import app.download.ui.ViewUtils;

import java.io.Serializable;

public class Level implements Serializable {

    private String id;
    private String name;
    private String originalSize;
    private String type;
    private String value;

    private String thumbnailUrl;

    private String aspectRatio;
    private String thumbFree;
    private String color;
    private String avatar;
    /**
     * Kept as text, like the points fields below, so callers must parse it before doing
     * arithmetic.
     */
    private String childCount;
    private String pointsTop;
    private String pointsCorrect;
    private String pointsIncorrect;
    private String pointsBottom;

    public String getAspectRatio() {
        return this.aspectRatio;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getChildCount() {
        return this.childCount;
    }

    public String getColor() {
        return this.color;
    }

    /**
     * Converts the stored color string to an int through ViewUtils.parseColor on every call; the
     * result is not cached.
     */
    public int getColorInt() {
        return ViewUtils.parseColor(color);
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }


    public String getOriginalSize() {
        return this.originalSize;
    }

    public String getPointsBottom() {
        return this.pointsBottom;
    }

    public String getPointsCorrect() {
        return this.pointsCorrect;
    }

    public String getPointsIncorrect() {
        return this.pointsIncorrect;
    }

    public String getPointsTop() {
        return this.pointsTop;
    }

    public String getThumbFree() {
        return this.thumbFree;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public String getType() {
        return this.type;
    }

    public String getValue() {
        return value;
    }
}
