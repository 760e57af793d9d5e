package app.auth.api;

import android.text.TextUtils;

import com.prinorix.app.App;

import app.config.RequestSpec;
import app.media.PreferencesHelper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Receives the answer to a Cleeng token refresh: stores the new auth token, refresh token and
 * expiry, then sends the request that waited for it. When no new token comes, the user is logged
 * out and the waiting request goes out without one.
 */
public class TokenRefreshCallback implements Callback {

    public final CleengApiService service;
    public final EndpointRequest endpointRequest;
    public final RequestSpec spec;

    public TokenRefreshCallback(CleengApiService service, EndpointRequest endpointRequest, RequestSpec spec) {
        this.service = service;
        this.endpointRequest = endpointRequest;
        this.spec = spec;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        timber.log.Timber.w(e, "token refresh failed");
        finish(null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String user = null;
        try (ResponseBody body = response.body()) {
            if (response.isSuccessful() && body != null) {
                user = service.transformResponse(spec, body.string(), null);
            }
        } catch (IOException e) {
            timber.log.Timber.w(e, "token refresh unreadable");
        }
        finish(user);
    }

    private void finish(String user) {
        Map<?, ?> values = user == null ? null : service.gson.fromJson(user, Map.class);
        Object token = values == null ? null : values.get("auth_token");
        if (token == null || TextUtils.isEmpty(String.valueOf(token))) {
            service.refreshing = false;
            App.instance.logout();
        } else {
            App.instance.setAuthToken(String.valueOf(token));
            Object refreshToken = values.get("refresh_token");
            PreferencesHelper.putString("refresh_token", refreshToken == null ? "" : String.valueOf(refreshToken));
            PreferencesHelper.putString("token_expiration", String.valueOf(values.get("token_expiration")));
            service.refreshing = false;
        }
        endpointRequest.execute();
    }
}
