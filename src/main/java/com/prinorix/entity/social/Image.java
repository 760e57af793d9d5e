/*
 * Content object for an image that can appear among recently viewed items. It adds only the URL of
 * the full-size image to the shared content fields and reports ObjectType.IMAGE.
 */
package com.prinorix.entity.social;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.RecentlyViewedItem;

import app.media.ContentVisitor;

import java.util.Objects;

public class Image extends CODESContentObject implements RecentlyViewedItem {

    private String originalImageUrl;

    @Override
    public ObjectType getObjectType() {
        return ObjectType.IMAGE;
    }

    /**
     * Throws NullPointerException for a null visitor.
     */
    @Override
    public void accept(ContentVisitor contentVisitor) {
        Objects.requireNonNull(contentVisitor);
    }

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public void setOriginalImageUrl(String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
    }
}
