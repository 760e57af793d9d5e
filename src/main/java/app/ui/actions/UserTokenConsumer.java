/*
 * Initializes the AppsFlyer tracker with the key from the remote config.
 */
package app.ui.actions;

import android.text.TextUtils;

import com.prinorix.app.App;

import app.analytics.AppsFlyerTracker;
import app.config.RemoteConfig;

import java8.util.function.Consumer;

public final class UserTokenConsumer implements Consumer {
    public static final UserTokenConsumer INSTANCE = new UserTokenConsumer();

    @Override
    public final void accept(Object obj) {
        RemoteConfig remoteConfig = (RemoteConfig) obj;
        // An empty or missing key skips initialization entirely.
        if (!TextUtils.isEmpty(remoteConfig.getAppsFlyerKey())) {
            AppsFlyerTracker tracker = App.instance.component.getAppsFlyerTracker();
            String key = remoteConfig.getAppsFlyerKey();
            tracker.initialize(key);
        }
    }
}
