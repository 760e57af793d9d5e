/*
 * Stand-in for ConnectSDK (cast and second-screen devices), which no registry serves. There is
 * no device on this machine: discovery finds none, and a device asked to connect fails. Only
 * the members the app calls are here.
 */
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.device.ConnectableDevice;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DiscoveryManager {

    private static DiscoveryManager instance;

    public final Context context;
    private final Map<String, ConnectableDevice> compatibleDevices = new LinkedHashMap<>();
    private boolean running;

    private DiscoveryManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DiscoveryManager(context.getApplicationContext());
        }
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call DiscoveryManager.init(Context) first");
        }
        return instance;
    }

    /** Starts looking for devices; none answer on this machine. */
    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** The devices found so far, by id: always none here. */
    public Map<String, ConnectableDevice> getCompatibleDevices() {
        return compatibleDevices;
    }
}
