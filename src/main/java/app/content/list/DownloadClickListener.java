/*
 * Opens a download when its thumbnail is clicked. It does nothing unless the holder has a
 * listener. Otherwise it looks up a downloaded copy of the episode by the episode's primary id and
 * routes to that copy, falling back to the episode object itself when no copy is found.
 */
package app.content.list;

import android.view.View;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.storage.StoredContent;

import app.deeplink.Router;

public final class DownloadClickListener implements View.OnClickListener {
    public final DownloadsAdapter.DownloadViewHolder holder;
    public final StoredContent download;

    public DownloadClickListener(DownloadsAdapter.DownloadViewHolder holder, StoredContent download) {
        this.holder = holder;
        this.download = download;
    }

    @Override
    public final void onClick(View view) {
        DownloadsAdapter.DownloadViewHolder dvh = this.holder;
        StoredContent download = this.download;
        DownloadsAdapter.DownloadListener listener = dvh.listener;
        if (listener != null) {
            Video episode = download.getEpisode();
            // A finished download plays from its local file.
            Video local = App.instance.component.downloads.getDownloadedVideoById(episode.getPrimaryId());
            episode = local != null ? local : episode;
            Router.routeObject(episode);
        }
    }
}
