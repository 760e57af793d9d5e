/*
 * Stand-in for ConnectSDK (cast and second-screen devices), which no registry serves. Only the
 * members the app calls are here.
 */
package com.connectsdk.service.sessions;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface WebAppSession {
    void sendMessage(String message, ResponseListener<Object> listener);

    void setWebAppSessionListener(WebAppSessionListener listener);

    void disconnectFromWebApp();
}
