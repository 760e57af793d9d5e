/*
 * Stand-in for ConnectSDK (cast and second-screen devices), which no registry serves. There is
 * no device on this machine: discovery finds only the stand-in's own cast device (see
 * CastService). Only the members the app calls are here.
 */
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

public interface ConnectableDeviceListener {
    void onDeviceReady(ConnectableDevice device);

    void onDeviceDisconnected(ConnectableDevice device);

    void onPairingRequired(ConnectableDevice device, DeviceService service, DeviceService.PairingType pairingType);

    void onConnectionFailed(ConnectableDevice device, ServiceCommandError error);
}
