package com.prinorix.entity;

import app.media.ContentVisitor;

import java.util.Objects;

/**
 * A book item opened by the book reader.
 */
public class Book extends CODESContentObject {

    @Override
    public ObjectType getObjectType() {
        return ObjectType.BOOK;
    }

    @Override
    public void accept(ContentVisitor visitor) {
        Objects.requireNonNull(visitor);
    }
}
