/*
 * Sets up a download checkbox for a Video using the remote config and the app's DownloadsManager.
 * When downloads are off in the config, the box is hidden. Otherwise its checked state is set from
 * the download status, and then a DownloadCheckListener is attached that gets this binder, the
 * status, the context and the video.
 */
package app.download.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.storage.DownloadsManager;

import app.playback.ConfigLoader;
import app.config.RemoteConfig;

public class DownloadCheckBoxBinder {

    public float value;
    /**
     * Loaded once when the binder is created. Each bind call reads this same Optional and does not
     * fetch the config again.
     */
    public java8.util.Optional<RemoteConfig> stateSource = ConfigLoader.serviceStream();
    public boolean suppressListener = false;

    public void bind(Context context, Video video, CheckBox displayTarget) {
        if (displayTarget == null) return;
        // Reads the config's getDownloadMax, or 0 when there is no config. This happens before any
        // visibility check, so even a hidden box updates it.
        this.value = stateSource.map(RemoteConfig::getDownloadMax).orElse(0f);
        // A missing config counts as downloads disabled.
        if (!stateSource.map(RemoteConfig::isDownloadsEnabled).orElse(false)) {
            displayTarget.setVisibility(View.GONE);
            return;
        }
        if (video == null) return;

        final DownloadsManager downloadsManager = App.instance.component.downloads;

        final boolean isDownloaded = (downloadsManager != null) && downloadsManager.isEpisodeDownloadedOrLoading(video.getPrimaryId());

        // The old listener is removed before setChecked so that setting the state from code does
        // not fire download actions. suppressListener is true only during that update.
        this.suppressListener = true;
        displayTarget.setOnCheckedChangeListener(null);
        // A video with associations is never shown as checked, even when it is downloaded.
        boolean isEpisode = (!video.getAssociations().isEmpty());
        displayTarget.setChecked(isDownloaded && !isEpisode);
        this.suppressListener = false;
        displayTarget.setOnCheckedChangeListener(new DownloadCheckListener(this, isDownloaded, context, video));

    }

}
