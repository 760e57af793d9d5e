package app.auth.api;

import com.google.gson.JsonSyntaxException;

import app.config.RemoteRequest;
import app.network.ApiCallbacks;
import g.l.e.e0.a;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import p.k0;

/**
 * Parses a JSON array of strings and passes it on as permissions. The listener must be a
 * PermissionsCallback, or every path throws ClassCastException.
 */
public class StringListCallback implements p.g_2 {

    public final ApiCallbacks.RestoreListener callback;
    public final AbstractInPlayerService provider;
    public final RemoteRequest request;

    public StringListCallback(AbstractInPlayerService provider, ApiCallbacks.RestoreListener callback, RemoteRequest request) {
        this.provider = provider;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onFailure(p.f_2 call, IOException e) {
        if (callback != null) {
            ((PermissionsCallback) callback).applyPermissions(false, null);
        }
    }

    @Override
    public void onResponse(p.f_2 call, k0 response) {

        if (!response.e()) {
            if (callback != null) {
                ((PermissionsCallback) callback).applyPermissions(false, null);
            }
            return;
        }

        // The provider may rewrite the body or reject it. A null result is reported as a failure.
        String body = provider.processResponse(request, response.i.k(), null);

        if (body == null) {
            ((PermissionsCallback) callback).applyPermissions(false, null);
            return;
        }

        try {

            // The anonymous subclass captures the generic type ArrayList<String>, so each element
            // is parsed as a String.
            Type type = new a<ArrayList<String>>() {
            }.b;
            List<String> restore = provider.gson.f(body, type);
            ((PermissionsCallback) callback).applyPermissions(true, restore);

        } catch (JsonSyntaxException | ClassCastException e) {
            e.printStackTrace();
            ((PermissionsCallback) callback).applyPermissions(false, null);
        }
    }

}
