/*
 * Stand-in for ConnectSDK (cast and second-screen devices), which no registry serves. Only the
 * members the app calls are here.
 */
package com.connectsdk.service;

public class DeviceService {

    /** How a device asks to be paired. */
    public enum PairingType {
        NONE, FIRST_SCREEN, PIN_CODE
    }

    /**
     * Ends what the service runs on its device when the device disconnects.
     */
    public void disconnect() {
    }
}
