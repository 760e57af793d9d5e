/*
 * Ad cue that holds a list of video packages, read by Gson from the JSON key "package", which
 * cannot be a Java field name. choiceAd can narrow that list to one entry, and the two package
 * getters read whatever list remains.
 */
package com.prinorix.entity.cues.ad;

import androidx.annotation.Nullable;

import com.prinorix.entity.ObjectType;

import app.media.ContentVisitor;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class AdOpVideo extends Ad {

    @SerializedName("package")
    private List<VideoPackage> videoPackages;

    @Override
    public void accept(ContentVisitor visitor) {
        Objects.requireNonNull(visitor);
    }

    /**
     * Replaces the list with an immutable one-item list. Choice 0 keeps the first package, and
     * choice 1 keeps the second when there is one. Any other value, or 1 with a single package,
     * leaves the list as it is. After choiceAd(1) on [A, B], both getFirstPackage and
     * getSecondPackage return B.
     */
    public void choiceAd(int choice){
        if(videoPackages == null || videoPackages.isEmpty()) {
            return;
        }
        if (choice == 0){
            videoPackages = Collections.singletonList(videoPackages.get(0));
        }else if(choice == 1 && videoPackages.size() > 1){
            videoPackages = Collections.singletonList(videoPackages.get(1));
        }
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.CUE_PACKAGE_AD_OP_VID;
    }

    /**
     * A null list becomes two placeholders, and the second is returned. If getFirstPackage ran
     * first, the list holds one placeholder, and this method returns that same object.
     */
    public VideoPackage getSecondPackage(){
        if(videoPackages == null) {
            videoPackages = new ArrayList<>();
            videoPackages.add(new VideoPackage());
            videoPackages.add(new VideoPackage());
        }
        if(videoPackages.size() > 1) {
            return videoPackages.get(1);
        }
        return videoPackages.get(0);
    }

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
