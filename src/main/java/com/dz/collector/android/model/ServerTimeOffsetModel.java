/*
 * Holds a server epoch time in milliseconds, read by Gson from the JSON key epoch_millis, and a
 * serverTimeOffset that is filled in through its setter.
 */
package com.dz.collector.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerTimeOffsetModel {

    @Expose
    @SerializedName("epoch_millis")
    private Long epochMillis;
    private Long  serverTimeOffset;


    public Long getEpochMillis() {
        return epochMillis;
    }

    public Long getServerTimeOffset() {
        return serverTimeOffset;
    }

    public void setEpochMillis(Long epochMillis) {
        this.epochMillis = epochMillis;
    }

    public  void setServerTimeOffset(Long serverTimeOffset){
        this.serverTimeOffset=serverTimeOffset;
    }
}
