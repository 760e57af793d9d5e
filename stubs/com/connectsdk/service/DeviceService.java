/*
 * Stand-in for ConnectSDK (cast and second-screen devices), which no registry serves. There is
 * no device on this machine: discovery finds none, and a device asked to connect fails. Only
 * the members the app calls are here.
 */
package com.connectsdk.service;

public class DeviceService {

    /** How a device asks to be paired. */
    public enum PairingType {
        NONE, FIRST_SCREEN, PIN_CODE
    }
}
