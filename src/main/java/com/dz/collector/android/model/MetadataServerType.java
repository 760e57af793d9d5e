package com.dz.collector.android.model;

/**
 * A metadata name that the configuration asks the collector to send.
 */
public class MetadataServerType {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
