/*
 * Lists connection quality levels, each with a lowercase string kept in value and used by Gson
 * through @SerializedName as its JSON form.
 */
package com.dz.collector.android.connectionmanager;

import com.google.gson.annotations.SerializedName;

public enum ConnectionQuality {
    @SerializedName("poor")
    POOR("poor"),
    @SerializedName("moderate")
    MODERATE("moderate"),
    @SerializedName("good")
    GOOD("good"),
    @SerializedName("excellent")
    EXCELLENT("excellent"),
    @SerializedName("unknown")
    UNKNOWN("unknown");
    public String value;

    ConnectionQuality(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
