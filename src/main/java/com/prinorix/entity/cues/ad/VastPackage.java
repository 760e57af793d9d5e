/*
 * Package for a VAST ad that stores a service name and the VAST URL, with the ping-back key
 * inherited from AdPackage.
 */
package com.prinorix.entity.cues.ad;

public class VastPackage extends AdPackage {

    private String service;

    private String vastUrl;

    public String getService() {
        return service;
    }

    public String getVastUrl() {
        return vastUrl;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setVastUrl(String vastUrl) {
        this.vastUrl = vastUrl;
    }
}
