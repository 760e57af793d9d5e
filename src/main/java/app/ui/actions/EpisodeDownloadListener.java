/*
 * Downloads listener that, when called, starts the download of one stored episode and then reloads
 * the owning fragment's list so the new entry shows.
 */
package app.ui.actions;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.storage.DownloadsListener;

import java.util.Objects;

public final class EpisodeDownloadListener implements DownloadsListener {
    public final DownloadsFragment.ItemListener owner;
    public final Video video;

    public EpisodeDownloadListener(DownloadsFragment.ItemListener itemListener, Video video) {
        this.owner = itemListener;
        this.video = video;
    }

    @Override
    public final void onDownloadsUpdated() {
        DownloadsFragment.ItemListener itemListener = this.owner;
        Video episode = this.video;
        // Fails fast with NullPointerException when no owner was given, before any download
        // starts.
        Objects.requireNonNull(itemListener);
        // The download is started before the refresh, so the reloaded list can already include
        // this episode.
        App.instance.component.downloads.startEpisodeDownload(episode);
        DownloadsFragment downloadsFragment = itemListener.fragment;
        downloadsFragment.refreshDownloads();
    }
}
