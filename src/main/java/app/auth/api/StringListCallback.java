/*
 * Decodes a JSON array of strings from a response, after letting the provider reshape the body for
 * the given request spec, and reports it to the listener; errors, non-success status, a null body
 * or bad JSON become a failure report.
 */
package app.auth.api;

import com.google.gson.JsonSyntaxException;

import app.config.RequestSpec;
import app.network.ApiCallbacks;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * Parses a JSON array of strings and passes it on as permissions.
 */
public class StringListCallback implements okhttp3.Callback {

    public final ApiCallbacks.RestoreListener callback;
    public final AbstractInPlayerService provider;
    public final RequestSpec request;

    public StringListCallback(AbstractInPlayerService provider, ApiCallbacks.RestoreListener callback, RequestSpec request) {
        this.provider = provider;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        if (callback != null) {
            callback.applyPermissions(false, null);
        }
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response) throws IOException {

        if (!response.isSuccessful()) {
            if (callback != null) {
                callback.applyPermissions(false, null);
            }
            return;
        }

        // The provider may rewrite the raw body for this request spec before parsing; a null
        // result counts as failure.
        String body = provider.transformResponse(request, response.body().string(), null);

        if (body == null) {
            callback.applyPermissions(false, null);
            return;
        }

        try {

            // The anonymous TypeToken subclass keeps the generic type, so Gson decodes the array
            // into a list of strings.
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            List<String> restore = provider.gson.fromJson(body, type);
            callback.applyPermissions(true, restore);

        } catch (JsonSyntaxException | ClassCastException e) {
            // Malformed JSON, or items that cannot be read as strings, end here and are reported
            // as failure with no list.
            e.printStackTrace();
            callback.applyPermissions(false, null);
        }
    }

}
