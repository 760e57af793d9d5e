/*
 * Playback states, idle, buffering, playing and paused, each serialized by Gson under the same
 * string held in value.
 */
package com.dz.collector.android.v2.enums;

import com.google.gson.annotations.SerializedName;

public enum PlayerState {

    @SerializedName("idle") IDLE("idle"),
    @SerializedName("buffering") BUFFERING("buffering"),
    @SerializedName("playing") PLAYING("playing"),
    @SerializedName("paused") PAUSED("paused");

    public String value;

    PlayerState(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
