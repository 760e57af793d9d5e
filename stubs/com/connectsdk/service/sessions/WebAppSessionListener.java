/*
 * Stand-in for ConnectSDK (cast and second-screen devices), which no registry serves. Only the
 * members the app calls are here.
 */
package com.connectsdk.service.sessions;

/**
 * Told the messages a running receiver app sends back.
 */
public interface WebAppSessionListener {
    void onReceiveMessage(WebAppSession session, Object message);
}
