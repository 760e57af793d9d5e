/*
 * Sets up analytics collection from the remote config. When the config has a non-empty id, it
 * stores the id and beacon address on the app's CollectorState, marks it connected, creates an
 * ExoPlayer collector with the application context, configures the collector from those stored
 * values and connects it.
 */
package app.ui.actions;

import android.content.Context;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.pritenix.collector.gold.ExoPlayerCollector;
import com.dz.collector.android.model.PritenixConfig;

import app.analytics.CollectorConnectionListener;
import app.analytics.CollectorState;
import app.config.RemoteConfig;

import java8.util.function.Consumer;

import java.util.Objects;

import timber.log.Timber;

/**
 * Configures and connects the Pritenix ExoPlayer collector from the remote config id.
 */
public final class PritenixConfigConsumer implements Consumer {
    public static final PritenixConfigConsumer INSTANCE = new PritenixConfigConsumer();

    @Override
    public final void accept(Object obj) {
        RemoteConfig remoteConfig = (RemoteConfig) obj;
        String configId = remoteConfig.getPritenixConfigId();
        // An empty or missing id leaves the collector state untouched and creates no collector.
        if (!TextUtils.isEmpty(configId)) {
            CollectorState manager = (CollectorState) App.instance.component.getPritenixManager();
            Objects.requireNonNull(manager);
            if (!TextUtils.isEmpty(configId)) {
                Timber.i("setConfig", new Object[0]);
                manager.apiKey = configId;
                // The settings may point the beacon elsewhere; else it is the platform's own.
                String beaconUrl = remoteConfig.getPritenixBeaconUrl();
                manager.clientId = TextUtils.isEmpty(beaconUrl) ? "https://platform.pritenix.io/beacon/v2/" : beaconUrl;
                // The state is marked connected before connect is called, not when the connection
                // listener reports back.
                manager.connected = true;
                ExoPlayerCollector exoPlayerCollector = new ExoPlayerCollector();
                Context context = App.instance.component.context;
                manager.player = exoPlayerCollector.create(context);
                // The config is built from the fields just stored, so apiKey and clientId must be
                // set before this line.
                manager.player.setConfig(new PritenixConfig(manager.apiKey, manager.clientId));
                manager.player.connect(new CollectorConnectionListener(manager));
            }
        }
    }
}
