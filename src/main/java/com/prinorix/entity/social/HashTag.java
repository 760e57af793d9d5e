/*
 * Social object for a hashtag that reports ObjectType.HASHTAG and carries its child count as text.
 */
package com.prinorix.entity.social;

import com.prinorix.entity.ObjectType;

import app.media.ContentVisitor;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class HashTag extends CODESSocialObject {

    /**
     * Filled from the JSON key "child_count".
     */
    @SerializedName("child_count")
    private String children;

    /**
     * Returns "0" when no count was set, so callers never receive null.
     */
    public String getChildren() {
        return children == null ? "0" : children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.HASHTAG;
    }

    @Override
    public void accept(ContentVisitor contentVisitor) {
        Objects.requireNonNull(contentVisitor);
    }
}
