/*
 * Network connection kind whose Gson names "WiFi" and "Mobile" match the values returned by
 * getValue.
 */
package com.dz.collector.android.v2.enums;

import com.google.gson.annotations.SerializedName;

public enum  ConnectionType {
    /*WI Fi*/
    @SerializedName("WiFi") WIFI("WiFi"),
    /*MOBILE*/
    @SerializedName("Mobile") MOBILE("Mobile");

    public String value;

    ConnectionType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
