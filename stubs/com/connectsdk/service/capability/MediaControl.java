/*
 * Stand-in for ConnectSDK (cast and second-screen devices), which no registry serves. There is
 * no device on this machine: discovery finds only the stand-in's own cast device (see
 * CastService). Only the members the app calls are here.
 */
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;

public interface MediaControl extends CapabilityMethods {

    String Seek = "MediaControl.Seek";

    void play(ResponseListener<Object> listener);

    void pause(ResponseListener<Object> listener);

    void stop(ResponseListener<Object> listener);

    void seek(long position, ResponseListener<Object> listener);

    void getPosition(PositionListener listener);

    void getDuration(DurationListener listener);

    ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener);

    /** The device's play state. */
    enum PlayStateStatus {
        Unknown, Idle, Playing, Paused, Buffering, Finished
    }

    /** Told the play state. */
    interface PlayStateListener extends ResponseListener<PlayStateStatus> {
    }

    /** Told the position in milliseconds. */
    interface PositionListener extends ResponseListener<Long> {
    }

    /** Told the duration in milliseconds. */
    interface DurationListener extends ResponseListener<Long> {
    }
}
