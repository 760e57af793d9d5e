/*
 * Screen orientation, landscape or portrait, with each Gson serialized name equal to its value
 * string.
 */
package com.dz.collector.android.v2.enums;

import com.google.gson.annotations.SerializedName;

public enum DeviceOrientation {
    @SerializedName("landscape") LANDSCAPE("landscape"),
    @SerializedName("portrait") PORTRAIT("portrait");

    public String value;

    DeviceOrientation(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
