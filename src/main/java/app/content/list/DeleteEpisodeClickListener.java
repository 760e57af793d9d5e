/*
 * Click handler on a download row that opens the row's episode. When the holder has a listener, it
 * routes the stored content's episode through Router.routeObject, and nothing is removed here.
 */
package app.content.list;

import android.view.View;

import app.deeplink.Router;
import app.ui.actions.DownloadsFragment;

import com.prinorix.entity.Video;
import com.prinorix.storage.StoredContent;

public final class DeleteEpisodeClickListener implements View.OnClickListener{
    public final DownloadsAdapter.DownloadViewHolder holder;
    public final StoredContent content;

    public DeleteEpisodeClickListener(
            DownloadsAdapter.DownloadViewHolder holder, StoredContent content) {
        this.holder = holder;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        DownloadsAdapter.DownloadViewHolder holder = this.holder;
        StoredContent content = this.content;
        DownloadsAdapter.DownloadListener listener = holder.listener;
        // With no listener on the holder the click is ignored. The listener must also be a
        // DownloadsFragment.ItemListener for the cast below to succeed.
        if(listener !=null){
            Video episode = content.getEpisode();
            DownloadsFragment.ItemListener connectedListener =(DownloadsFragment.ItemListener) listener;
            Router.routeObject(episode);
        }
    }
}
