/*
 * Stand-in for the AppsFlyer attribution SDK, which no registry serves. It keeps what the app hands it and sends
 * nothing anywhere; only the members the app calls are here.
 */
package com.appsflyer;

import android.content.Context;

import com.appsflyer.deeplink.DeepLinkListener;

import java.util.Map;

public final class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public String devKey;
    public boolean debugLog;
    public String outOfStore;
    public boolean started;
    public DeepLinkListener deepLinkListener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    /** Keeps the key; the conversion listener the app passes is null. */
    public AppsFlyerLib init(String key, Object conversionListener, Context context) {
        devKey = key;
        return this;
    }

    public void setOutOfStore(String store) {
        outOfStore = store;
    }

    public void start(Context context) {
        started = devKey != null;
    }

    /** Keeps the listener; with no attribution server, no deep link ever arrives. */
    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    /** Drops the event; before start it is ignored as the SDK would. */
    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        if (started) {
            android.util.Log.d("AppsFlyer", "event " + eventName);
        }
    }
}
