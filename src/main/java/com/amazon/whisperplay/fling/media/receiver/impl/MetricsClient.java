/*
 * Counts device types for metrics: recordDeviceType turns a device's manufacturer and model, plus
 * this client's service id, into one counter name, and increaseEventCounterAndRecord records that
 * counter once. Each call builds and records its own event, so repeated calls for the same device
 * add up in the metrics backend rather than within this object.
 */
package com.amazon.whisperplay.fling.media.receiver.impl;

import android.content.Context;
import android.util.Log;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.whisperlink.service.Device;

public class MetricsClient {

    private static final String SOURCE_NAME = "AmazonFlingMetrics";
    private static final String PROGRAM_NAME = "AmazonFling";
    private static final String DEVICE_TYPE_EVENT = "DeviceType";
    private static final String TAG = "MetricsClient";

    private final String mServiceId;

    private final MetricsFactory mMetricsFactory;

    public MetricsClient(Context context, String serviceId) {
        this.mServiceId = serviceId;
        // The factory may come back null; the null check in increaseEventCounterAndRecord covers
        // that case.
        mMetricsFactory =
                AndroidMetricsFactoryImpl.getInstance(context);
    }

    private void increaseEventCounterAndRecord(final String counterName) {
        // With no factory, the event is logged as missing and dropped, never queued for later.
        if (mMetricsFactory == null) {
            Log.e(TAG, "no Metrics services in this device!");
            return;
        }
        final MetricEvent metricEvent =
                mMetricsFactory.createConcurrentMetricEvent(PROGRAM_NAME,
                        SOURCE_NAME);
        // Each event carries a single count of 1.
        metricEvent.addCounter(counterName,
                1);
        mMetricsFactory.record(metricEvent);
        Log.d(TAG, "Event being recorded " + metricEvent.toString());
    }

    public void recordDeviceType(Device device) {
        String deviceInfo;
        // Without extended info, the device is reported as Unknown:Unknown.
        if (device.getExInfo() != null) {
            deviceInfo = device.getExInfo().getManufacturer()+":"+device.getExInfo().getModel();
        } else {
            deviceInfo = "Unknown:Unknown";
        }

        String feature = DEVICE_TYPE_EVENT + ':' + mServiceId + ':' + deviceInfo;
        // Replace spaces and commas with underscores
        feature = feature.replaceAll("\\s|,", "_");
        Log.i(TAG, "Recording "+ feature);
        increaseEventCounterAndRecord(feature);
    }
}
