package com.dz.collector.android.util;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.dz.collector.android.connectionmanager.ConnectionClassManager;

/**
 * Once a second, reads how many bytes the device has received and hands the difference to the
 * ConnectionClassManager as a bandwidth sample. Sampling runs on its own thread once started;
 * where the device does not count its traffic, no sample is made.
 */
public final class DeviceBandwidthSampler {

    public static final long SAMPLE_INTERVAL_MILLIS = 1000;

    private static final DeviceBandwidthSampler INSTANCE = new DeviceBandwidthSampler();

    private Handler handler;
    private long lastBytes = -1;
    private long lastTime;

    public static DeviceBandwidthSampler getInstance() {
        return INSTANCE;
    }

    /** Starts sampling; a second call while it runs changes nothing. */
    public synchronized void startSampling() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("bandwidth-sampler");
            thread.start();
            handler = new Handler(thread.getLooper());
            handler.post(this::sample);
        }
    }

    private void sample() {
        long bytes = TrafficStats.getTotalRxBytes();
        long now = SystemClock.elapsedRealtime();
        synchronized (this) {
            if (bytes != TrafficStats.UNSUPPORTED && lastBytes >= 0) {
                ConnectionClassManager.getInstance().addBandwidth(bytes - lastBytes, now - lastTime);
            }
            lastBytes = bytes;
            lastTime = now;
        }
        handler.postDelayed(this::sample, SAMPLE_INTERVAL_MILLIS);
    }
}
