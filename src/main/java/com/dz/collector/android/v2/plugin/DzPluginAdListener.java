package com.dz.collector.android.v2.plugin;

import com.dz.collector.android.collector.DZEventCollector;

/**
 * A plug-in that understands an ad SDK's events and reports them through the collector.
 */
public interface DzPluginAdListener {

    void init(DZEventCollector collector);

    void onAdEvent(Object adEvent);

    void onAdError(Object adErrorEvent);
}
