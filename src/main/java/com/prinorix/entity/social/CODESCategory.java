/*
 * Content object for a category, adding an optional color string to the base content fields and
 * reporting ObjectType.CATEGORY.
 */
package com.prinorix.entity.social;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import app.media.ContentVisitor;

import java.util.Objects;

public class CODESCategory extends CODESContentObject {

    @Override
    public ObjectType getObjectType() {
        return ObjectType.CATEGORY;
    }

    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Throws NullPointerException when the visitor is null.
     */
    @Override
    public void accept(ContentVisitor contentVisitor) {
        Objects.requireNonNull(contentVisitor);
    }
}
