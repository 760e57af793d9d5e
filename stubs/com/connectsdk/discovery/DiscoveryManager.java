/*
 * Stand-in for ConnectSDK (cast and second-screen devices), which no registry serves. There is
 * no device on this machine: discovery finds the stand-in's own cast device, whose receiver
 * records what it is sent (see CastService); nothing plays on a real device. Only the members
 * the app calls are here.
 */
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.CastService;
import com.connectsdk.service.DeviceService;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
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

    /**
     * The name of the stand-in's own cast device.
     */
    public static final String STAND_IN_DEVICE = "Stand-in TV";

    /** Starts looking for devices: the stand-in's own cast device answers at once. */
    public void start() {
        running = true;
        if (compatibleDevices.isEmpty()) {
            List<DeviceService> services = Collections.singletonList(new CastService(context));
            compatibleDevices.put(STAND_IN_DEVICE, new ConnectableDevice(STAND_IN_DEVICE, services));
        }
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** The devices found so far, by id. */
    public Map<String, ConnectableDevice> getCompatibleDevices() {
        return compatibleDevices;
    }
}
