/*
 * Stand-in for Amazon's Whisperlink device record, which no registry serves. Only the members the
 * app calls are here.
 */
package com.amazon.whisperlink.service;

public class Device {

    private final ExtendedInfo exInfo;

    public Device(ExtendedInfo exInfo) {
        this.exInfo = exInfo;
    }

    /** The maker and model; null when the device did not report them. */
    public ExtendedInfo getExInfo() {
        return exInfo;
    }
}
