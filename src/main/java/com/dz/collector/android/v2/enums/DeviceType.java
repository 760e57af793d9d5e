/*
 * Device category, tablet or mobile, serialized by Gson under the same lowercase string that
 * getValue returns.
 */
package com.dz.collector.android.v2.enums;

import com.google.gson.annotations.SerializedName;

public enum DeviceType {
    /*TABLET*/
    @SerializedName("tablet")
    TABLET("tablet"),
    /*MOBILE*/
    @SerializedName("mobile")
    MOBILE("mobile");

    public String value;

    DeviceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
