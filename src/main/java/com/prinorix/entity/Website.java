package com.prinorix.entity;

import java.util.Objects;

import app.media.ContentVisitor;

/**
 * A web page item; deep links build one from a URL to open or share it.
 */
public class Website extends CODESContentObject {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.WEBSITE;
    }

    @Override
    public void accept(ContentVisitor visitor) {
        Objects.requireNonNull(visitor);
    }
}
