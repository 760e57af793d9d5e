/*
 * Serializable holder for a teaser's size, image URL and title. It has no setters, so a Teaser
 * built with new, as VideoPackage.getTeaser does, has every field null.
 */
package com.prinorix.entity.cues.ad;

import java.io.Serializable;

public class Teaser implements Serializable {

    private String height;

    private String imageUrl;

    private String title;

    private String width;

    public String getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getWidth() {
        return width;
    }
}
