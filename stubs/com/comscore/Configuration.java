/*
 * Stand-in for the comScore Analytics SDK (com.comscore:android-analytics), which the registry does
 * not serve: the SDK-wide configuration, kept in memory only.
 */
package com.comscore;

import java.util.ArrayList;
import java.util.List;

/**
 * The publishers the app registered and the application name it gave.
 */
public final class Configuration {

    private final List<PublisherConfiguration> clients = new ArrayList<>();
    private String applicationName;

    public synchronized void addClient(PublisherConfiguration client) {
        clients.add(client);
    }

    public synchronized void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }
}
