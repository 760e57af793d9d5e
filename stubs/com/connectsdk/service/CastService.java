/*
 * Stand-in for ConnectSDK (cast and second-screen devices), which no registry serves. There is
 * no device on this machine: discovery finds none, and a device asked to connect fails. Only
 * the members the app calls are here.
 */
package com.connectsdk.service;

public class CastService extends DeviceService {

    public static String applicationID;

    public static void setApplicationID(String id) {
        applicationID = id;
    }
}
