/*
 * Puts the loaded playlists into the list fragment's adapter, replacing what it held, and hides
 * the progress indicator.
 */
package app.playlist;

import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import app.network.DataListener;
import app.network.DataResponse;

import java.util.List;

import timber.log.Timber;

public final class PlaylistsLoadedCallback implements DataListener {
    public final PlaylistListFragment fragment;

    public PlaylistsLoadedCallback(PlaylistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onResult(DataResponse dataResponse) {
        try {
            List objects = ((DataContent) dataResponse.getOrThrow()).getObjects();
            fragment.adapter.items.clear();
            fragment.adapter.items.addAll(objects);
            fragment.adapter.notifyDataSetChanged();
            fragment.onDataLoaded();
        } catch (DataRequestException e) {
            // After a failed request only this log entry is written, so the old items and the
            // progress indicator stay as they were.
            Timber.e(e);
        }
    }
}
