/*
 * Video subtype that reports INFO, so VIDEO.isTypeFor rejects it; its accept only null-checks the
 * visitor.
 */
package com.prinorix.entity;

import app.media.ContentVisitor;

import java.util.Objects;

public class Info extends Video {

    @Override
    public ObjectType getObjectType() {
        return ObjectType.INFO;
    }

    @Override
    public void accept(ContentVisitor visitor) {
        Objects.requireNonNull(visitor);
    }

}
