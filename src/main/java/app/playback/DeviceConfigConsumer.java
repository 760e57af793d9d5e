/*
 * Applies a loaded video configuration. It registers the config's products with the loader and
 * logs how the configured resolution cap compares with the local preference. It then publishes the
 * config to the free-to-play session, and publishes the linear player settings to the content
 * model only when nothing is playing.
 */
package app.playback;

import app.config.VideoConfig;
import app.config.VideoSettings;
import app.playback.access.FreeToPlaySession;
import app.playback.access.ContentModel;
import com.prinorix.app.App;
import java8.util.function.Consumer;

public final class DeviceConfigConsumer implements Consumer {

    public final ConfigLoader controller;

    public DeviceConfigConsumer(final ConfigLoader controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(final Object value) {
        final ConfigLoader controller = this.controller;
        final VideoConfig config = (VideoConfig) value;

        // a max resolution of 0 falls back to 720p
        final int maxRes = (config.getMaxRes() != 0) ? config.getMaxRes() : 720;
        controller.addKnownProducts(config);
        int localMaxRes = App.instance.component.getPrefs().maxResolution;
        // This only logs and changes neither value: a configured cap of 0 becomes 720, which
        // against a local preference of 1080 logs a restriction to 720p.
        if (maxRes < localMaxRes) {
            timber.log.Timber.tag("Device").d("Restricted to " + maxRes + "p by Configuration");
        } else {
            timber.log.Timber.tag("Device").d("Approved to " + maxRes + "p by Configuration");
        }

        // need to keep track of whether we have a current Item going so we don't stomp on its settings
        boolean videoInProgress = App.instance.component.getDataStore().getPlaybackItemOnce().orElse(null) != null;
        FreeToPlaySession.INSTANCE.setValue(config);
        if (!videoInProgress) {
            ContentModel.INSTANCE.setValue((VideoSettings) java8.util.Optional.ofNullable(config).map(VideoConfig::getLinearPlayer).orElse(null));
        }
    }
}
