/*
 * Shift direction whose Gson serialized name matches its stored value, "up" or "down".
 */
package com.dz.collector.android.v2.enums;

import com.google.gson.annotations.SerializedName;

public enum AbsShift {
    /*up*/
    @SerializedName("up")UP("up"),
    /*down*/
    @SerializedName("down")DOWN("down");

    public String value;

    AbsShift(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
