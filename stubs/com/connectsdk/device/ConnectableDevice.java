/*
 * Stand-in for ConnectSDK (cast and second-screen devices), which no registry serves. There is
 * no device on this machine: discovery finds none, and a device asked to connect fails. Only
 * the members the app calls are here.
 */
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.CapabilityMethods;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConnectableDevice {

    public final String friendlyName;
    public final List<DeviceService> services;
    public final List<ConnectableDeviceListener> listeners = new ArrayList<>();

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

    /** No service here offers any capability. */
    public boolean hasCapability(String capability) {
        return false;
    }

    public <T extends CapabilityMethods> T getCapability(Class<T> controllerClass) {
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

    /** The device cannot be reached from this machine, so connecting fails. */
    public void connect() {
        for (ConnectableDeviceListener listener : new ArrayList<>(listeners)) {
            listener.onConnectionFailed(this, new ServiceCommandError("device " + friendlyName + " is not reachable"));
        }
    }

    public void disconnect() {
        for (ConnectableDeviceListener listener : new ArrayList<>(listeners)) {
            listener.onDeviceDisconnected(this);
        }
    }

    public boolean isConnected() {
        return false;
    }

    /** Takes the code a device asked for; with no device to check it, pairing fails. */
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
