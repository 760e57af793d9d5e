/*
 * Reports whether remote config disables tracking. The argument is ignored, and a missing config
 * counts as tracking enabled.
 */
package app.analytics;

import app.playback.ConfigLoader;
import app.config.RemoteConfig;

public final class EntitlementChecks {
    public static boolean isEntitled(Entitlement2 entitlement) {
        return (Boolean) ConfigLoader.serviceStream().map(RemoteConfig::isTrackingDisabled).orElse(Boolean.FALSE);
    }
}
