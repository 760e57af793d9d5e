/*
 * Ad cue holding a list of video packages read from the JSON key "package"; it reports
 * CUE_PACKAGE_AD_VID as its object type.
 */
package com.prinorix.entity.cues.ad;

import androidx.annotation.Nullable;

import com.prinorix.entity.ObjectType;

import app.media.ContentVisitor;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AdVideo extends Ad {

    @SerializedName("package")
    private List<VideoPackage> videoPackages;

    @Override
    public void accept(ContentVisitor visitor) {
        Objects.requireNonNull(visitor);
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.CUE_PACKAGE_AD_VID;
    }

    /**
     * Only a null list is replaced, by a stored one-item list of an empty VideoPackage. Later
     * calls therefore return the same placeholder.
     */
    @Nullable
    @Override
    public VideoPackage getFirstPackage() {
        if(videoPackages == null) {
            videoPackages = new ArrayList<>();
            videoPackages.add(new VideoPackage());
        }
        return videoPackages.get(0);
    }
}
