package com.dz.collector.android.v2.plugin;

/**
 * Holds the ad plug-in that an ad integration registered; none is registered by default.
 */
public final class DzPluginAdListenerProvider {

    private static final DzPluginAdListenerProvider INSTANCE = new DzPluginAdListenerProvider();

    private volatile DzPluginAdListener adListener;

    public static DzPluginAdListenerProvider getInstance() {
        return INSTANCE;
    }

    public void register(DzPluginAdListener listener) {
        adListener = listener;
    }

    /** The registered plug-in, or null. */
    public DzPluginAdListener adListener() {
        return adListener;
    }
}
