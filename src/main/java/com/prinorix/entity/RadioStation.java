/*
 * Content item that reports RADIO_STATION and has no fields of its own; its accept only rejects a
 * null visitor.
 */
package com.prinorix.entity;

import app.media.ContentVisitor;

import java.util.Objects;

public class RadioStation extends CODESContentObject {

    @Override
    public ObjectType getObjectType() {
        return ObjectType.RADIO_STATION;
    }

    @Override
    public void accept(ContentVisitor visitor) {
        Objects.requireNonNull(visitor);
    }
}
