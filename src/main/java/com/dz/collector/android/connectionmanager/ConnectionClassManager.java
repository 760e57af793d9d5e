package com.dz.collector.android.connectionmanager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a running average of the download bandwidth from the samples it is given, and tells its
 * listeners when the connection quality this average stands for changes.
 */
public final class ConnectionClassManager {

    /** Weight of a new sample in the running average. */
    public static final double NEW_SAMPLE_WEIGHT = 0.25;
    /** Samples below this many bytes say too little about the bandwidth and are skipped. */
    public static final long MIN_SAMPLE_BYTES = 2048;
    public static final double POOR_KBPS = 150;
    public static final double MODERATE_KBPS = 550;
    public static final double GOOD_KBPS = 2000;

    private static final ConnectionClassManager INSTANCE = new ConnectionClassManager();

    private final List<ConnectionClassStateChangeListener> listeners = new ArrayList<>();
    private double averageKbps = -1;
    private ConnectionQuality quality = ConnectionQuality.UNKNOWN;

    /** Told the new connection quality. */
    public interface ConnectionClassStateChangeListener {
        void onBandwidthStateChange(ConnectionQuality bandwidthState);
    }

    public static ConnectionClassManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ConnectionClassStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Adds a sample: so many bytes came in over so many milliseconds. */
    public void addBandwidth(long bytes, long timeMillis) {
        if (timeMillis <= 0 || bytes < MIN_SAMPLE_BYTES) {
            return;
        }
        ConnectionQuality changed = null;
        List<ConnectionClassStateChangeListener> copy;
        synchronized (this) {
            double kbps = bytes * 8.0 / timeMillis;
            averageKbps = averageKbps < 0 ? kbps : averageKbps + NEW_SAMPLE_WEIGHT * (kbps - averageKbps);
            ConnectionQuality now = qualityOf(averageKbps);
            if (now != quality) {
                quality = now;
                changed = now;
            }
            copy = new ArrayList<>(listeners);
        }
        if (changed != null) {
            for (ConnectionClassStateChangeListener listener : copy) {
                listener.onBandwidthStateChange(changed);
            }
        }
    }

    /** The average download bandwidth in kilobits per second, or -1 before any sample. */
    public synchronized double getDownloadKBitsPerSecond() {
        return averageKbps;
    }

    private static ConnectionQuality qualityOf(double kbps) {
        if (kbps < 0) {
            return ConnectionQuality.UNKNOWN;
        }
        if (kbps < POOR_KBPS) {
            return ConnectionQuality.POOR;
        }
        if (kbps < MODERATE_KBPS) {
            return ConnectionQuality.MODERATE;
        }
        if (kbps < GOOD_KBPS) {
            return ConnectionQuality.GOOD;
        }
        return ConnectionQuality.EXCELLENT;
    }
}
