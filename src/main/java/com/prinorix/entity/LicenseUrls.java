/*
 * Serializable holder of three license URL strings, one per field name; fps and playready are
 * read-only, while widevine also has a setter.
 */
package com.prinorix.entity;

import java.io.Serializable;

public class LicenseUrls implements Serializable {

    private String fps;
    private String playready;
    private String widevine;

    public String getFps() {
        return fps;
    }

    public String getPlayready() {
        return playready;
    }

    public String getWidevine() {
        return widevine;
    }

    public void setWidevine(String widevine) {
        this.widevine = widevine;
    }
}
