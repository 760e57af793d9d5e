/*
 * Stand-in for ConnectSDK (cast and second-screen devices), which no registry serves. There is
 * no device on this machine: discovery finds none, and a device asked to connect fails. Only
 * the members the app calls are here.
 */
package com.connectsdk.service.sessions;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

public class LaunchSession {

    public final String appId;

    public LaunchSession(String appId) {
        this.appId = appId;
    }

    /** Closes the launched app; with no device behind it, the close fails. */
    public void close(ResponseListener<Object> listener) {
        if (listener != null) {
            listener.onError(new ServiceCommandError("no device to close " + appId + " on"));
        }
    }
}
