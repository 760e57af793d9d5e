/*
 * Stand-in for ConnectSDK (cast and second-screen devices), which no registry serves. There is
 * no device on this machine: discovery finds only the stand-in's own cast device (see
 * CastService). Only the members the app calls are here.
 */
package com.connectsdk.service;

public class MultiScreenService extends DeviceService {

    public static String applicationID;
    public static String channelID;

    public static void setApplicationID(String id) {
        applicationID = id;
    }

    public static void setChannelID(String id) {
        channelID = id;
    }
}
