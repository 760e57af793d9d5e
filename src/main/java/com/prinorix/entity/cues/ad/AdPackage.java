/*
 * Serializable base for the ad package types, holding the ping-back key that Gson reads from the
 * JSON field pingback_key.
 */
package com.prinorix.entity.cues.ad;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public abstract class AdPackage implements Serializable {

    @SerializedName("pingback_key")
    private String pingBackKey;

    public String getPingBackKey() {
        return pingBackKey;
    }

    public void setPingBackKey(String pingBackKey) {
        this.pingBackKey = pingBackKey;
    }
}
