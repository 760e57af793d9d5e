package ads.playback;

import app.config.RemoteConfig;

import java8.util.function.Function;

/**
 * Reads the remote config's "innovid_enabled" flag, which turns on the interactive overlay
 * controller of the ad player.
 */
public final class AdMonitorFlagKey implements Function<RemoteConfig, Boolean> {

    public static final AdMonitorFlagKey INSTANCE = new AdMonitorFlagKey();

    @Override
    public Boolean apply(RemoteConfig config) {
        return config.isInnovidEnabled();
    }
}
