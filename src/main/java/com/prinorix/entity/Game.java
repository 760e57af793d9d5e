/*
 * Content item of type GAME that carries orientation, a URL, and width and height kept as strings;
 * only the orientation can be changed after construction.
 */
package com.prinorix.entity;

import app.media.ContentVisitor;

import java.util.Objects;

public class Game extends CODESContentObject implements RecentlyViewedItem {

    public static final String KEY_CATEGORY = "category";
    private String orientation;
    private String url;
    private String width;
    private String height;

    public String getHeight() {
        return height;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.GAME;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    @Override
    public void accept(ContentVisitor visitor) {
        // Only rejects a null visitor with NullPointerException; no visitor method is called for a
        // game.
        Objects.requireNonNull(visitor);
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }
}
