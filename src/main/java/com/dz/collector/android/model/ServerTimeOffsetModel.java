package com.dz.collector.android.model;

import g.l.e.c0.a;
import g.l.e.c0.c;

public class ServerTimeOffsetModel {

    /**
     * The annotations map this field to the JSON key "epoch_millis"; serverTimeOffset has none.
     */
    @a
    @c("epoch_millis")
    private Long epochMillis;
    /**
     * Stays null until set explicitly.
     */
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
