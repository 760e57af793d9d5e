/*
 * Stand-in for ConnectSDK (cast and second-screen devices), which no registry serves. The only
 * device is the stand-in's own (see DiscoveryManager); nothing plays on a real device. Only the
 * members the app calls are here.
 */
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.CapabilityMethods;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A device and the services it offers; its listeners hear it connect and disconnect.
 */
public class ConnectableDevice {

    public final String friendlyName;
    public final List<DeviceService> services;
    public final List<ConnectableDeviceListener> listeners = new ArrayList<>();
    public boolean connected;

    public ConnectableDevice(String friendlyName, List<DeviceService> services) {
        this.friendlyName = friendlyName;
        this.services = services;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public Collection<DeviceService> getServices() {
        return services;
    }

    /**
     * No service here offers a named optional capability (seeking, position, play state
     * subscription): its receiver reports its state in messages instead.
     */
    public boolean hasCapability(String capability) {
        return false;
    }

    /**
     * The first service that offers the capability, null when none does.
     */
    public <T extends CapabilityMethods> T getCapability(Class<T> controllerClass) {
        for (DeviceService service : services) {
            if (controllerClass.isInstance(service)) {
                return controllerClass.cast(service);
            }
        }
        return null;
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    /**
     * Connects without pairing; the listeners hear that the device is ready.
     */
    public void connect() {
        connected = true;
        for (ConnectableDeviceListener listener : new ArrayList<>(listeners)) {
            listener.onDeviceReady(this);
        }
    }

    /**
     * Ends what the services run and tells the listeners.
     */
    public void disconnect() {
        connected = false;
        for (DeviceService service : services) {
            service.disconnect();
        }
        for (ConnectableDeviceListener listener : new ArrayList<>(listeners)) {
            listener.onDeviceDisconnected(this);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Takes the code a device asked for; this device asks for none, so pairing fails.
     */
    public void sendPairingKey(String pairingKey) {
        for (ConnectableDeviceListener listener : new ArrayList<>(listeners)) {
            listener.onConnectionFailed(this, new ServiceCommandError("pairing with " + friendlyName + " failed"));
        }
    }

    @Override
    public String toString() {
        return friendlyName;
    }
}
