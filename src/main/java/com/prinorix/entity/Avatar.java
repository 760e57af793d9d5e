package com.prinorix.entity;

import app.media.ContentVisitor;

import java.util.Objects;

/**
 * A selectable profile avatar image.
 */
public class Avatar extends CODESContentObject {

    @Override
    public ObjectType getObjectType() {
        return ObjectType.AVATAR;
    }

    @Override
    public void accept(ContentVisitor visitor) {
        Objects.requireNonNull(visitor);
    }
}
