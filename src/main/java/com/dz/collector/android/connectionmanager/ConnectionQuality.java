package com.dz.collector.android.connectionmanager;

import g.l.e.c0.c;

/**
 * Each constant carries its lowercase wire name both as the serialized-name annotation and as
 * value, so the two must be kept identical.
 */
public enum ConnectionQuality {
    @c("poor")
    POOR("poor"),
    @c("moderate")
    MODERATE("moderate"),
    @c("good")
    GOOD("good"),
    @c("excellent")
    EXCELLENT("excellent"),
    @c("unknown")
    UNKNOWN("unknown");
    public String value;

    ConnectionQuality(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
