/*
 * Holds a context and a stats SDK tracker reference, and reports opt-out from the remote config's
 * COPPA flag.
 */
package app.analytics;

import android.content.Context;

import app.playback.ConfigLoader;
import app.config.RemoteConfig;
import sdk.stats.StatsSdkTracker;

import timber.log.Timber;

/**
 * A sink that holds the stats SDK tracker for its context.
 **/
public class StatsTracker implements StatsSink, TrackingOptOut {

    public final Context context;
    public StatsSdkTracker sdkTracker;

    public StatsTracker(Context context) {
        Timber.i("initialized", new Object[0]);
        this.context = context;
    }

    /**
     * Returns true only when a config is present and its COPPA flag is set; with no config it
     * returns false.
     */
    public final boolean isOptedOut() {
        return ConfigLoader.serviceStream()
                .map(RemoteConfig::isCoppaEnabled)
                .orElse(false);
    }
}
