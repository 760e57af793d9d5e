/*
 * Holds a data collector's port and URL; both start null, and each setter returns the value it
 * assigns.
 */
package com.dz.collector.android.model;

public class DataCollector {

    private Integer port;
    private String url;

    public Integer getPort() {
        return port;
    }

    public String getUrl() {
        return url;
    }

    public Integer setPort(Integer port) {
        return this.port = port;
    }

    public String setUrl(String url) {
        return this.url = url;
    }
}
