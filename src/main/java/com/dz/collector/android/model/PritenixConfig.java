package com.dz.collector.android.model;

/**
 * What the collector needs to fetch its configuration: the configuration id and the address of the
 * configuration service.
 */
public class PritenixConfig {

    private final String configId;
    private final String configUrl;

    public PritenixConfig(String configId, String configUrl) {
        this.configId = configId;
        this.configUrl = configUrl;
    }

    public String getConfigId() {
        return configId;
    }

    public String getConfigUrl() {
        return configUrl;
    }
}
