/*
 * Sends a playlists_add request that carries the panel's content id and the typed name as
 * parent_name. It then closes the panel at once, and CreatePlaylistCallback handles the reply
 * later.
 */
package app.playlist;

import android.content.DialogInterface;
import android.widget.EditText;

import app.config.RequestSpec;
import app.network.ContentRequestService;
import app.network.request.ApiRequest;
import app.network.request.ContentCallback;

import com.prinorix.app.App;
import com.prinorix.network.content.ExtendedPlaylistContent;

public final class CreatePlaylistDialogListener implements DialogInterface.OnClickListener {
    public final AddToPlaylistFragment fragment;
    public final EditText nameInput;

    public CreatePlaylistDialogListener(AddToPlaylistFragment fragment, EditText nameInput) {
        this.fragment = fragment;
        this.nameInput = nameInput;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        AddToPlaylistFragment fragment = this.fragment;
        // The text is taken as typed, so an empty name is sent as an empty string.
        String name = nameInput.getText().toString();
        ContentRequestService apiService = App.instance.component.router;
        String id = fragment.contentObject.getId();
        CreatePlaylistCallback callback = new CreatePlaylistCallback(fragment);
        ContentRequestService service = apiService;
        RequestSpec spec = service.requestFactory.createSpec("playlists_add");
        ApiRequest request = service.requestExecutor.newRequest(spec);
        // The list rows use this same endpoint, but they key it by parent_id; this request uses
        // parent_name instead.
        request.params.put("id", String.valueOf(id));
        request.params.put("parent_name", String.valueOf(name));
        service.dispatchRequest("playlists_add", request, new ContentCallback<>(ExtendedPlaylistContent.class, callback, spec));
        // The panel is popped before the reply arrives, so the callback may run after the panel is
        // gone.
        fragment.popBackStack();
    }
}
