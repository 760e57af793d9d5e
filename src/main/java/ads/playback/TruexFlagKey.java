package ads.playback;

import app.config.RemoteConfig;

import java8.util.function.Function;

/**
 * Reads the remote config's "truex_enabled" flag.
 */
public final class TruexFlagKey implements Function<RemoteConfig, Boolean> {

    public static final TruexFlagKey INSTANCE = new TruexFlagKey();

    @Override
    public Boolean apply(RemoteConfig config) {
        return config.isTruexEnabled();
    }
}
