/*
 * Click handler on a download row that removes the row's download. When the holder has a listener,
 * it asks the app's downloads component to remove the stored content's episode. It passes an
 * EpisodeDownloadListener built from that listener and the episode.
 */
package app.content.list;

import android.view.View;

import app.ui.actions.DownloadsFragment;
import app.ui.actions.EpisodeDownloadListener;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.storage.StoredContent;

public final class RemoveDownloadClickListener implements View.OnClickListener{
    public final DownloadsAdapter.DownloadViewHolder holder;
    public final StoredContent content;

    public RemoveDownloadClickListener(
            DownloadsAdapter.DownloadViewHolder holder, StoredContent content) {
        this.holder = holder;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        DownloadsAdapter.DownloadViewHolder holder = this.holder;
        StoredContent content = this.content;
        DownloadsAdapter.DownloadListener listener = holder.listener;
        // The listener is read at click time, so a click on a row with no listener does nothing.
        // The listener must be a DownloadsFragment.ItemListener, or the cast throws.
        if(listener !=null){
            Video episode = content.getEpisode();
            DownloadsFragment.ItemListener connectedListener =(DownloadsFragment.ItemListener) listener;
            App.instance.component.downloads.removeDownload(episode, new EpisodeDownloadListener(connectedListener, episode));
        }
    }
}
