/*
 * Holds one pending request with its service, async flag and OkHttp callback, and turns it into
 * the concrete HTTP call when execute runs. execute falls back to a DefaultRequest when the base
 * URL, the request or its endpoint is missing, or when the spec is not a RemoteAction. For a
 * RemoteAction, it works on a copy, resolves the ::user_id:: placeholder, merges parameters and
 * adds publisherId. It then builds an ApiRequest against the service's base URL and either
 * enqueues it or runs it immediately. Instances are built by CleengApiService.executeRequest,
 * which may delay execute until a token refresh is sent.
 */
package app.auth.api;

import android.net.Uri;
import android.util.Base64;

import com.prinorix.app.App;
import com.prinorix.helpers.json.JSONException;

import app.config.DefaultRequest;
import app.config.RemoteAction;
import app.config.RequestSpec;
import app.network.ApiCallbacks;
import app.network.ApiClient;
import app.network.request.ApiRequest;
import app.playback.access.UserSession;
import app.core.util.json.JsonMap;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import okhttp3.Callback;

public final class EndpointRequest implements ApiCallbacks.SubscriptionListener {

    public final CleengApiService service;
    public final ApiRequest request;
    public final boolean async;
    public final Callback callback;

    public final void execute() {
        CleengApiService service = this.service;
        ApiRequest request = this.request;
        boolean async = this.async;
        Callback callback = this.callback;

        if (service.baseUrl == null || request == null || request.spec.getEndpoint() == null) {
            if (async) {
                 service.getApiClient().enqueue(service.getApiClient().newRequest(new DefaultRequest()), callback);
                return;
            }
            service.getApiClient().executeNow(service.getApiClient().newRequest(new DefaultRequest()), callback);
            return;
        }
        RequestSpec action1 = request.spec;

        if (action1 instanceof RemoteAction) {
            com.google.gson.Gson gson = service.gson;
            // The Gson round trip copies the action, so filling the endpoint and headers below
            // never changes the shared action held in the service's spec map.
            RemoteAction action = gson.fromJson(gson.toJson((RemoteAction)action1), RemoteAction.class);

            String type = action.getType(), endpoint = action.getEndpoint();
            HashMap<String, String> params = new HashMap<>();

            // Precedence is: action defaults, then the caller's request parameters, then
            // publisherId, which overrides both.
            params.putAll(action.getParameters());
            params.putAll(request.params);

            // The user id comes from the second dot-separated segment of the JWT, decoded as
            // URL-safe Base64 and read as JSON. A token with fewer than two segments, no
            // customerId field or a parse failure leaves the id empty, so the endpoint becomes
            // "customers/".
            if (type.equalsIgnoreCase("user") && UserSession.isLoggedIn()) {
                String[] tmp2 = App.instance.getAuthToken().split("\\.");
                String userId = "";
                if(tmp2.length > 1)
                {
                    // Read the customer id from the JWT payload
                    String jwt = tmp2[1];
                    try {
                        String _jwt = new String(Base64.decode(jwt, Base64.URL_SAFE), "UTF-8");
                        try {
                            JsonMap data = new JsonMap(_jwt);
                            if (data.values.containsKey("customerId")) {
                                data.get("customerId");
                                userId = data.get("customerId").toString();
                            } else {
                                userId = "";
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            userId = "";
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        userId = "";
                    }
                }

                endpoint = endpoint.replace("::user_id::", userId);
            } else if (type.equals("get_user_permissions") && UserSession.INSTANCE.asLiveData().isPresent()) {
                endpoint = endpoint.replace("::user_id::", UserSession.currentUserId());
            }
            action.setEndpoint(endpoint);
            params.put("publisherId", service.publisherId);

            ApiClient client = service.getApiClient();
            ApiRequest apiRequest = new ApiRequest(client.options, action, Uri.parse(service.baseUrl), true);
            apiRequest.cacheVersion = client.cacheVersion;
            apiRequest.setParams(params);
            apiRequest.customEndpoint = true;

            // Write methods get a form-urlencoded Content-Type added to any headers the action
            // already has. GET actions keep their headers as they are.
            if (action.getMethod().equalsIgnoreCase("POST") ||
                    action.getMethod().equalsIgnoreCase("PATCH") ||
                    action.getMethod().equalsIgnoreCase("DELETE")) {
                HashMap<String, String> headers = new HashMap<>();
                if (action.getHeaders() != null) {
                    headers.putAll(action.getHeaders());
                }
                headers.put("Content-Type","application/x-www-form-urlencoded");
                action.setHeaders(headers);
            }

            // The async flag chosen by the caller decides between the client's enqueue and its
            // immediate executeNow, and the same callback receives the result either way.
            if (async) {
                service.getApiClient().enqueue(apiRequest, callback);
            } else {
                service.getApiClient().executeNow(apiRequest, callback);
            }
        } else {
            if (async) {
                service.getApiClient().enqueue(service.getApiClient().newRequest(new DefaultRequest()), callback);
                return;
            }
            service.getApiClient().executeNow(service.getApiClient().newRequest(new DefaultRequest()), callback);
        }
    }

public EndpointRequest(CleengApiService service, ApiRequest request, boolean async, Callback callback) {
        this.service = service;
        this.request = request;
        this.async = async;
        this.callback = callback;
        }
        }
