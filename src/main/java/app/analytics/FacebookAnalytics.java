package app.analytics;

import android.content.Context;

import app.config.RemoteConfig;
import app.playback.ConfigLoader;

/**
 * What Facebook app events need: the context and the Facebook app id of the remote config, empty
 * when none is configured.
 */
public class FacebookAnalytics {

    public final Context context;
    public final String appId;

    public FacebookAnalytics(Context context) {
        this.context = context;
        this.appId = ConfigLoader.serviceStream().map(RemoteConfig::getFacebookAppId).orElse("");
    }
}
