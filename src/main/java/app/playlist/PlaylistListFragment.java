/*
 * Lists playlists inside the add-to-playlist panel. It remembers the id of the content passed in
 * param_object and builds a ContentAdapter whose ContentListener lets each row reach back to this
 * fragment. It loads the playlists through the playlists endpoint, and PlaylistsLoadedCallback
 * then fills the adapter and calls onDataLoaded.
 */
package app.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.config.RequestSpec;
import app.network.ContentRequestService;
import app.network.request.ApiRequest;
import app.network.request.ApiResponseCallback;
import app.playlist.ui.BaseItemListFragment;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.estrellatv.R;

public class PlaylistListFragment extends BaseItemListFragment {
    public static final int DEFAULT_FLAG = 0x0;
    public String contentId;

    @Override
    public void setupAdapter() {
        // This ContentListener reaches every view holder, which is how row clicks find contentId.
        adapter = new ContentAdapter(new ContentListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, contentId stays null.
        if (getArguments() == null) {
            return;
        }

        CODESContentObject item;
        if ((item = (CODESContentObject) getArguments().getSerializable("param_object")) != null) {
            contentId = item.getId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    /**
     * The playlists arrived: the loading indicator goes away.
     */
    public void onDataLoaded() {
        hideProgress();
    }

    @Override
    public void showDetail(CODESObject item) {

    }

    /**
     * The adapter's footer also calls this method with the content count, and each call replaces
     * the adapter's items because the callback clears them first.
     */
    @Override
    public void loadItems(int page) {
        ContentRequestService apiService = App.instance.component.router;
        PlaylistsLoadedCallback callback = new PlaylistsLoadedCallback(this);
        ContentRequestService service = apiService;
        RequestSpec spec = service.requestFactory.createSpec("playlists");
        ApiRequest request = service.requestExecutor.newRequest(spec);
        // The list is always requested from the first item
        Integer start = 0;
        request.params.put("start", String.valueOf(start));
        service.dispatchRequest("playlists", request, new ApiResponseCallback<>(callback, request.spec));
    }
}
