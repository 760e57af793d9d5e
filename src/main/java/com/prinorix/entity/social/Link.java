/*
 * Content object for a shared web link that can appear among recently viewed items. It holds the
 * link URL and reports ObjectType.LINK.
 */
package com.prinorix.entity.social;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.RecentlyViewedItem;

import app.media.ContentVisitor;

import java.util.Objects;

public class Link extends CODESContentObject implements RecentlyViewedItem {

    private String linkUrl;

    @Override
    public ObjectType getObjectType() {
        return ObjectType.LINK;
    }

    /**
     * A null visitor raises NullPointerException.
     */
    @Override
    public void accept(ContentVisitor contentVisitor) {
        Objects.requireNonNull(contentVisitor);
    }
    
    public String getLinkUrl() {
        return linkUrl;
    }
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
