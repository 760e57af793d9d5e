/*
 * Stand-in for ConnectSDK (cast and second-screen devices), which no registry serves. Only the
 * members the app calls are here.
 */
package com.connectsdk.service.sessions;

import com.connectsdk.service.capability.listeners.ResponseListener;

public class LaunchSession {

    public final String appId;
    /**
     * What closing the launched app does on its device.
     */
    public final Runnable onClose;

    public LaunchSession(String appId, Runnable onClose) {
        this.appId = appId;
        this.onClose = onClose;
    }

    public void close(ResponseListener<Object> listener) {
        onClose.run();
        if (listener != null) {
            listener.onSuccess(null);
        }
    }
}
