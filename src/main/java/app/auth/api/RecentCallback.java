/*
 * Handles the HTTP response for the recently watched list. It parses the body into a map, stores
 * the "media_id" values of the "collection" array as one comma-separated preference string and
 * passes the map to the listener; network errors, non-success status, bad JSON or unexpected
 * shapes are reported as failure.
 */
package app.auth.api;

import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;

import app.media.PreferencesHelper;
import app.network.ApiCallbacks;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class RecentCallback implements okhttp3.Callback {

    public final ApiCallbacks.MapCallback callback;
    public final AbstractInPlayerService provider;

    public RecentCallback(AbstractInPlayerService provider, ApiCallbacks.MapCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        if (callback != null) {
            callback.onMapLoaded(false, null);
        }
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response) throws IOException {
        // A non-2xx status is reported as failure without reading the body.
        if (!response.isSuccessful()) {
            if (callback != null) {
                callback.onMapLoaded(false, null);
            }
            return;
        }

        // gte result
        String body = response.body().string();

        // convert json to map
        HashMap map;
        try {
            // Malformed JSON is treated the same as an empty body: the map becomes null and the
            // failure path below runs.
            map = provider.gson.fromJson(body, HashMap.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            map = null;
        }

        if (map == null) {
            callback.onMapLoaded(false, null);
            return;
        }

        try {
            // The collection must be a list of JSON objects; any other shape raises
            // ClassCastException and is reported as failure.
            if (map.get("collection") != null && ((List) map.get("collection")).size() > 0) {
                StringBuilder favs = new StringBuilder();
                for (int i = 0; i < ((List) map.get("collection")).size(); i++) {
                    LinkedTreeMap element = (LinkedTreeMap) ((List) map.get("collection")).get(i);

                    // Entries without "media_id" are skipped; ids 5 and 9 are stored as "5,9".
                    if (element != null && element.get("media_id") != null) {
                        favs.append(element.get("media_id"));
                        if (i < ((List) map.get("collection")).size() - 1) {
                            favs.append(",");
                        }
                    }
                }

                // An empty collection keeps whatever recent list was stored before.
                if (favs.length() > 0) {
                    PreferencesHelper.putString("inplayer_recent", favs.toString());
                }
            }
            callback.onMapLoaded(true, map);

        } catch (JsonSyntaxException | ClassCastException e) {
            e.printStackTrace();
            callback.onMapLoaded(false, null);
        }
    }


}
