package com.prinorix.entity;

import app.media.ContentVisitor;

/**
 * A collection of content items.
 */
public class Collection extends ContainerWithChildren {

    @Override
    public ObjectType getObjectType() {
        return ObjectType.COLLECTION;
    }

    @Override
    public void accept(ContentVisitor visitor) {
        visitor.visitCollection(this);
    }
}
