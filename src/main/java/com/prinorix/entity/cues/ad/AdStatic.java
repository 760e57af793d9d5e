/*
 * Ad cue whose packages are StaticPackage objects read from the JSON key "package"; it reports
 * CUE_PACKAGE_AD_STATIC as its object type.
 */
package com.prinorix.entity.cues.ad;

import androidx.annotation.Nullable;

import com.prinorix.entity.ObjectType;

import app.media.ContentVisitor;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AdStatic extends Ad {

    @SerializedName("package")
    private List<StaticPackage> info;

    @Override
    public void accept(ContentVisitor visitor) {
        Objects.requireNonNull(visitor);
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.CUE_PACKAGE_AD_STATIC;
    }

    /**
     * Only a null list is replaced, with a one-item list holding an empty StaticPackage. That list
     * is stored, so later calls return the same object.
     */
    @Nullable
    @Override
    public StaticPackage getFirstPackage() {
        if(info == null) {
            info = new ArrayList<>();
            info.add(new StaticPackage());
        }
        return info.get(0);
    }
}
