/*
 * Ad placement, pre, mid or post, where each constant's Gson name equals its stored value.
 */
package com.dz.collector.android.v2.enums;

import com.google.gson.annotations.SerializedName;

public enum AdPosition {
    @SerializedName("pre")PRE("pre"),
    @SerializedName("mid") MID("mid"),
    @SerializedName("post") POST("post");

    public String value;

    AdPosition(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
