/*
 * Stand-in for Amazon's Whisperlink device record, which no registry serves. Only the members the
 * app calls are here.
 */
package com.amazon.whisperlink.service;

public class ExtendedInfo {

    private final String manufacturer;
    private final String model;

    public ExtendedInfo(String manufacturer, String model) {
        this.manufacturer = manufacturer;
        this.model = model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }
}
