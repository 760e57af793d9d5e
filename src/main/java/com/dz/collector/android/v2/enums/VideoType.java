/*
 * AD and CONTENT serialize as "Ad" and "Content" but return lowercase values; NA has no
 * annotation, so Gson writes "NA".
 */
package com.dz.collector.android.v2.enums;

import com.google.gson.annotations.SerializedName;

public enum VideoType {
    @SerializedName("Ad") AD("ad"),
    @SerializedName("Content") CONTENT("content"),
    NA("na");

    public String value;

    VideoType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
