/*
 * Ad cue whose packages carry a service name and a VAST URL, read from the JSON key "package"; it
 * reports CUE_PACKAGE_AD_VAST as its object type.
 */
package com.prinorix.entity.cues.ad;

import androidx.annotation.Nullable;

import com.prinorix.entity.ObjectType;

import app.media.ContentVisitor;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AdVast extends Ad {

    /**
     * The field is public and can also be set through setVastPackages. Assigning a new list after
     * getFirstPackage ran drops the placeholder that call stored.
     */
    @SerializedName("package")
    public List<VastPackage> listPackage;

    @Override
    public void accept(ContentVisitor visitor) {
        Objects.requireNonNull(visitor);
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.CUE_PACKAGE_AD_VAST;
    }

    public void setVastPackages(List<VastPackage> vastPackages) {
        this.listPackage = vastPackages;
    }

    /**
     * A null list is replaced by a stored list holding one empty VastPackage, so repeated calls
     * return that one object.
     */
    @Nullable
    @Override
    public VastPackage getFirstPackage() {
        if(listPackage == null) {
            listPackage = new ArrayList<>();
            listPackage.add(new VastPackage());
        }
        return listPackage.get(0);
    }
}
