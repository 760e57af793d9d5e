/*
 * Stand-in for ConnectSDK (cast and second-screen devices), which no registry serves. There is
 * no device on this machine: discovery finds only the stand-in's own cast device (see
 * CastService). Only the members the app calls are here.
 */
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.WebAppSession;

public interface WebAppLauncher extends CapabilityMethods {

    void launchWebApp(String webAppId, LaunchListener listener);

    /** Told the session of a launched web app. */
    interface LaunchListener extends ResponseListener<WebAppSession> {
    }
}
