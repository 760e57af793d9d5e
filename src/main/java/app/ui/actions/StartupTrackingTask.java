package app.ui.actions;

import app.analytics.AnalyticsProvider;
import app.analytics.KochavaTracker;
import app.analytics.PlayerControls;
import app.config.RemoteConfig;
import app.playback.ConfigLoader;
import app.bootstrap.AppConstants;
import com.prinorix.app.App;

import java8.util.Optional;

public final class StartupTrackingTask implements Runnable {
    public static final StartupTrackingTask INSTANCE = new StartupTrackingTask();

    @Override // java.lang.Runnable
    public final void run() {
        // Each tracker is set up from the loaded config unless it is disabled.
        if (!AppConstants.isDisabled(AnalyticsProvider.PRITENIX)) {
            // The config is read fresh for each tracker; an absent value skips that tracker
            // without error.
            Optional config = ConfigLoader.serviceStream();
            PritenixConfigConsumer consumer = PritenixConfigConsumer.INSTANCE;
            Object value = config.orElse(null);
            if (value != null) {
                consumer.accept(value);
            }
        }
        // Runs independently of the Pritenix branch, so disabling one tracker never blocks the
        // other.
        if (!AppConstants.isDisabled(AnalyticsProvider.APPSFLYER)) {
            Optional config = ConfigLoader.serviceStream();
            UserTokenConsumer consumer = UserTokenConsumer.INSTANCE;
            Object value = config.orElse(null);
            if (value != null) {
                consumer.accept(value);
            }
        }
        RemoteConfig remoteConfig = ConfigLoader.serviceStream().orElse(null);
        if (remoteConfig != null && !AppConstants.isDisabled(AnalyticsProvider.KOCHAVA)) {
            ((KochavaTracker) App.instance.component.getKochavaTracker()).initialize(remoteConfig.getKochavaId());
        }
        // comScore is set up with its publisher (client) id and application name, then started.
        if (remoteConfig != null && !AppConstants.isDisabled(AnalyticsProvider.COMSCORE)) {
            PlayerControls comscore = App.instance.component.getAppInfo();
            comscore.showError(remoteConfig.getComScoreId(), remoteConfig.getComScoreAppName());
            comscore.start();
        }
    }
}
