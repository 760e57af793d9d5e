/*
 * Handles the HTTP response for the user's favorites list: it reports failure for network errors,
 * unsuccessful status, unparsable JSON or unexpected shapes. On success it stores the "media_id"
 * values of the "collection" array as one comma-separated preference string, then hands the parsed
 * map to the listener.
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

public class FavoritesCallback implements okhttp3.Callback {

    public final ApiCallbacks.MapCallback callback;
    public final AbstractInPlayerService provider;

    public FavoritesCallback(AbstractInPlayerService provider, ApiCallbacks.MapCallback callback) {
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

        // read map
        String body = response.body().string();

        // convert json to map
        HashMap map;
        // The body is parsed with the provider's Gson into an untyped map.
        try {
            map = provider.gson.fromJson(body, HashMap.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            callback.onMapLoaded(false, null);
            return;
        }

        if (map == null) {
            callback.onMapLoaded(false, null);
            return;
        }

        try {
            // The collection must be a list of JSON objects; any other shape raises
            // ClassCastException, which is reported as failure below.
            if (map.get("collection") != null && ((List) map.get("collection")).size() > 0) {
                StringBuilder favorites = new StringBuilder();

                for (int i = 0; i < ((List) map.get("collection")).size(); i++) {
                    LinkedTreeMap element = (LinkedTreeMap) ((List) map.get("collection")).get(i);

                    // Entries without "media_id" are skipped; ids 12 and 34 are stored as "12,34".
                    if (element != null && element.get("media_id") != null) {
                        favorites.append(element.get("media_id"));
                        if (i < ((List) map.get("collection")).size() - 1) {
                            favorites.append(",");
                        }
                    }
                }

                // An empty collection leaves the previously stored favorites string unchanged.
                if (favorites.length() > 0) {
                    PreferencesHelper.putString("inplayer_favorites", favorites.toString());
                }
            }

            // Success is reported with the full map even when the response has no collection.
            callback.onMapLoaded(true, map);

        } catch (JsonSyntaxException | ClassCastException e) {
            e.printStackTrace();
            callback.onMapLoaded(false, null);
        }
    }

}
