/*
 * Content item of type NEWS holding a link and a Media pair of audio and video URLs. Only the link
 * can be set after construction, and accept only null-checks the visitor.
 */
package com.prinorix.entity;

import app.media.ContentVisitor;

import java.util.Objects;

public class News extends CODESContentObject {

    private String link;
    private Media media;

    @Override
    public ObjectType getObjectType() {
        return ObjectType.NEWS;
    }

    @Override
    public void accept(ContentVisitor visitor) {
        Objects.requireNonNull(visitor);
    }

    public String getLink() {
        return link;
    }

    public Media getMedia() {
        return media;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
