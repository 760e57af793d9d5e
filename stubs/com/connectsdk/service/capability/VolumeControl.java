/*
 * Stand-in for ConnectSDK (cast and second-screen devices), which no registry serves. There is
 * no device on this machine: discovery finds only the stand-in's own cast device (see
 * CastService). Only the members the app calls are here.
 */
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface VolumeControl extends CapabilityMethods {

    void getVolume(VolumeListener listener);

    /** Told the volume, from 0.0 to 1.0. */
    interface VolumeListener extends ResponseListener<Float> {
    }
}
