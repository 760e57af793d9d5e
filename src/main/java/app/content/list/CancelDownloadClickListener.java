/*
 * Click handler on a download row that cancels that row's download. When the row's holder has a
 * listener, it takes the stored content's episode and asks the app's downloads component to remove
 * it. It passes a DownloadsRefreshListener built around the holder's listener.
 */
package app.content.list;

import android.view.View;

import app.ui.actions.DownloadsFragment;
import app.ui.actions.DownloadsRefreshListener;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.storage.StoredContent;

public final class CancelDownloadClickListener implements View.OnClickListener{
    public final DownloadsAdapter.DownloadViewHolder holder;
    public final StoredContent content;

    public CancelDownloadClickListener(
            DownloadsAdapter.DownloadViewHolder holder, StoredContent content) {
        this.holder = holder;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        DownloadsAdapter.DownloadViewHolder holder = this.holder;
        StoredContent content = this.content;
        DownloadsAdapter.DownloadListener listener = holder.listener;
        // The listener is read at click time, so with none set the click does nothing. The cast
        // below needs a DownloadsFragment.ItemListener, or it throws ClassCastException.
        if(listener !=null){
            Video episode = content.getEpisode();
            DownloadsFragment.ItemListener connectedListener =(DownloadsFragment.ItemListener) listener;
            App.instance.component.downloads.removeDownload(episode, new DownloadsRefreshListener(connectedListener));
        }
    }
}
