/*
 * Adds the panel's content to the tapped playlist. On click it finds the PlaylistListFragment
 * through the holder's ContentListener and sends a playlists_add request, whose BooleanCallback
 * passes the result to AddToPlaylistCallback.
 */
package app.playlist;

import android.view.View;

import app.config.RequestSpec;
import app.network.ContentRequestService;
import app.network.request.ApiRequest;
import app.network.request.BooleanCallback;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESPlaylist;

import timber.log.Timber;

public final class PlaylistItemClickListener implements View.OnClickListener {
    public final ContentAdapter.BaseViewHolder holder;
    public final CODESContentObject content;

    public PlaylistItemClickListener(ContentAdapter.BaseViewHolder holder, CODESContentObject content) {
        this.holder = holder;
        this.content = content;
    }

    @Override public final void onClick(View v) {
        ContentAdapter.ItemListener listener = holder.listener;
        // onCreateViewHolder sets the holder's listener. It must be a ContentListener and the
        // bound item must be a CODESPlaylist, or the casts throw ClassCastException.
        if (listener != null) {
            PlaylistListFragment fragment = ((ContentListener) listener).fragment;
            Timber.d("OnClick", new Object[0]);
            CODESContentObject playlist = (CODESPlaylist) content;
            ContentRequestService apiService = App.instance.component.router;
            String parentId = playlist.getId();
            String contentId = fragment.contentId;
            AddToPlaylistCallback callback = new AddToPlaylistCallback(fragment);
            ContentRequestService service = apiService;
            RequestSpec spec = service.requestFactory.createSpec("playlists_add");
            ApiRequest request = service.requestExecutor.newRequest(spec);
            // The playlist is the parent and the content is the child: parent_id and parent_type
            // name the tapped playlist, and id names the item being added.
            request.params.put("parent_id", String.valueOf(parentId));
            request.addParam("parent_type", "playlist");
            // contentId is null when the list had no param_object, and String.valueOf then sends
            // the text "null".
            request.params.put("id", String.valueOf(contentId));
            service.dispatchRequest("playlists_add", request, new BooleanCallback(callback));
        }
    }
}
