/*
 * Content item of type MARKUP that carries a link and an icon string, both read-only. Its accept
 * only checks that the visitor is not null.
 */
package com.prinorix.entity;

import app.media.ContentVisitor;

import java.util.Objects;

public class Markup extends CODESContentObject {

    private String link;
    private String icon;

    @Override
    public ObjectType getObjectType() {
        return ObjectType.MARKUP;
    }

    @Override
    public void accept(ContentVisitor visitor) {
        Objects.requireNonNull(visitor);
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

}
