/*
 * Stand-in for the AppsFlyer attribution SDK, which no registry serves. It keeps what the app hands it and sends
 * nothing anywhere; only the members the app calls are here.
 */
package com.appsflyer.deeplink;

import org.json.JSONObject;

public class DeepLink {

    public final JSONObject clickEvent;
    public final boolean deferred;

    public DeepLink(JSONObject clickEvent, boolean deferred) {
        this.clickEvent = clickEvent;
        this.deferred = deferred;
    }

    public Boolean isDeferred() {
        return deferred;
    }

    public JSONObject getClickEvent() {
        return clickEvent;
    }

    public String getStringValue(String key) {
        return clickEvent.optString(key, null);
    }

    public String getDeepLinkValue() {
        return getStringValue("deep_link_value");
    }

    @Override
    public String toString() {
        return clickEvent.toString();
    }
}
