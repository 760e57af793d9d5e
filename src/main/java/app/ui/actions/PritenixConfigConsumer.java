package app.ui.actions;

import android.content.Context;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.pritenix.collector.gold.ExoPlayerCollector;
import com.dz.collector.android.model.PritenixConfig;

import app.ui.analytics.PritenixConnectListener;
import app.ui.analytics.PritenixManager;
import app.config.RemoteConfig;

import j.a.j0.d;

import java.util.Objects;

import t.a.a;

/**
 * Configures and connects the Pritenix ExoPlayer collector from the remote config id.
 */
public final class PritenixConfigConsumer implements d {
    public static final PritenixConfigConsumer INSTANCE = new PritenixConfigConsumer();

    @Override
    public final void accept(Object obj) {
        RemoteConfig remoteConfig = (RemoteConfig) obj;
        String configId = remoteConfig.getPritenixConfigId();
        // An empty or null config id leaves the manager disabled and without a collector.
        if (!TextUtils.isEmpty(configId)) {
            PritenixManager manager = (PritenixManager) App.instance.component.getPritenixManager();
            Objects.requireNonNull(manager);
            if (!TextUtils.isEmpty(configId)) {
                a.d.h("setConfig", new Object[0]);
                // The id, beacon URL and enabled flag are set before the collector is created,
                // since its config is built from these fields.
                manager.configId = configId;
                manager.beaconUrl = "https://platform.pritenix.io/beacon/v2/";
                manager.enabled = true;
                ExoPlayerCollector exoPlayerCollector = new ExoPlayerCollector();
                Context context = App.instance.component.context;
                // Each call creates a new collector and replaces any earlier one on the manager.
                manager.collector = exoPlayerCollector.create(context);
                manager.collector.setConfig(new PritenixConfig(manager.configId, manager.beaconUrl));
                manager.collector.connect(new PritenixConnectListener(manager));
            }
        }
    }
}
