package com.prinorix.entity;

import app.media.ContentVisitor;

import java.util.Objects;

/**
 * A character of a show.
 */
public class Character extends CODESContentObject {

    @Override
    public ObjectType getObjectType() {
        return ObjectType.CHARACTER;
    }

    @Override
    public void accept(ContentVisitor visitor) {
        Objects.requireNonNull(visitor);
    }
}
