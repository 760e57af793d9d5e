package com.prinorix.entity;

import app.media.ContentVisitor;

import java.io.Serializable;

/**
 * Any object the backend sends in a CODES response: it has an id, reports its type and can be
 * handed to a content visitor. Screens pass them in bundles, so they are serializable.
 */
public interface CODESObject extends Serializable {

    String getId();

    ObjectType getObjectType();

    void accept(ContentVisitor visitor);
}
