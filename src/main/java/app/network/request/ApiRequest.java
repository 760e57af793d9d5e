package app.network.request;

import android.net.Uri;
import android.text.TextUtils;

import com.prinorix.app.App;

import app.config.NetworkConfig;
import app.config.RequestSpec;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One backend call: a request spec (endpoint, method, headers and the spec's own parameters) on a
 * base address, plus the parameters the caller adds. build() turns it into an OkHttp request; a
 * request that cannot be built carries the exception as its tag.
 */
public class ApiRequest {

    /**
     * Placeholder in endpoints, headers and parameters that is replaced by the user's auth token.
     */
    private static final String AUTH_TOKEN_PLACEHOLDER = "::auth_token::";

    /**
     * Network settings of the client that made the request.
     */
    public final NetworkConfig client;
    public final RequestSpec spec;
    public final Uri baseUri;
    public final Map<String, String> params = new LinkedHashMap<>();
    /**
     * API version of the client; sent as "version" on the app's own backend calls.
     */
    public int cacheVersion;
    /**
     * Set for a provider's API: the endpoint is appended to the base address's path, and the
     * app's version, platform and device type are not added.
     */
    public boolean customEndpoint;

    /**
     * @param withSpecParameters true to start from the spec's own parameters
     */
    public ApiRequest(NetworkConfig client, RequestSpec spec, Uri baseUri, boolean withSpecParameters) {
        this.client = client;
        this.spec = spec;
        this.baseUri = baseUri;
        if (withSpecParameters && spec != null) {
            addParams(spec.getParameters());
        }
    }

    /**
     * Adds one parameter; a null value adds nothing.
     */
    public void addParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    public void addParam(String key, Integer value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
    }

    public void addParams(Map<String, String> values) {
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                addParam(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Replaces every parameter with the given ones.
     */
    public void setParams(Map<String, String> values) {
        params.clear();
        addParams(values);
    }

    /**
     * Adds a set as one comma-separated parameter.
     */
    public void putSet(String key, Set<?> values) {
        if (values != null) {
            params.put(key, TextUtils.join(",", values));
        }
    }

    private String getMethod() {
        String method = spec == null ? null : spec.getMethod();
        return TextUtils.isEmpty(method) ? "GET" : method.toUpperCase(Locale.US);
    }

    /**
     * The parameters that are sent: the request's own, then the app's version and the ones every
     * backend call carries, unless this is a provider's endpoint or the caller set them.
     */
    protected Map<String, String> getSentParams() {
        Map<String, String> sent = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sent.put(entry.getKey(), resolve(entry.getValue()));
        }
        if (!customEndpoint && client != null) {
            if (cacheVersion > 0 && !sent.containsKey("version")) {
                sent.put("version", String.valueOf(cacheVersion));
            }
            for (Map.Entry<String, String> entry : buildParams(client).entrySet()) {
                if (!sent.containsKey(entry.getKey())) {
                    sent.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return sent;
    }

    /**
     * The parameters every call to the app's backend carries: the platform and the device type.
     */
    public static Map<String, String> buildParams(NetworkConfig config) {
        Map<String, String> values = new LinkedHashMap<>();
        values.put("platform", config.getPlatform());
        values.put("device_type", config.getDeviceVendor());
        return values;
    }

    /**
     * The address of the call: the spec's endpoint on the base address (an absolute endpoint is
     * used as it is), with the parameters as query when the method sends no body.
     */
    public HttpUrl buildUrl() {
        String endpoint = resolve(spec == null || spec.getEndpoint() == null ? "" : spec.getEndpoint());
        HttpUrl url = HttpUrl.parse(endpoint);
        if (url == null) {
            HttpUrl base = HttpUrl.get(baseUri.toString());
            if (customEndpoint) {
                String path = endpoint.startsWith("/") ? endpoint.substring(1) : endpoint;
                int query = path.indexOf('?');
                HttpUrl.Builder builder = base.newBuilder().addPathSegments(query < 0 ? path : path.substring(0, query));
                if (query >= 0) {
                    builder.encodedQuery(path.substring(query + 1));
                }
                url = builder.build();
            } else {
                url = base.resolve(endpoint);
                if (url == null) {
                    throw new IllegalArgumentException("invalid endpoint " + endpoint);
                }
            }
        }
        if (sendsBody(getMethod())) {
            return url;
        }
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, String> entry : getSentParams().entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * The body of a POST, PUT, PATCH or DELETE: the parameters, form encoded.
     */
    protected RequestBody buildBody() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : getSentParams().entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        return body.build();
    }

    /**
     * Builds the OkHttp request. When that fails, the result is a request to an empty address
     * whose tag is the exception.
     */
    public Request build() {
        try {
            Request.Builder builder = new Request.Builder().url(buildUrl());
            Map<String, String> headers = spec == null ? null : spec.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getValue() != null) {
                        builder.header(header.getKey(), resolve(header.getValue()));
                    }
                }
            }
            String method = getMethod();
            builder.method(method, sendsBody(method) ? buildBody() : null);
            return builder.build();
        } catch (RuntimeException e) {
            return new Request.Builder().url("http://emptyurl").tag(e).build();
        }
    }

    /**
     * Fills the auth token placeholder; with no token it becomes empty.
     */
    private static String resolve(String value) {
        if (value == null || !value.contains(AUTH_TOKEN_PLACEHOLDER)) {
            return value;
        }
        String token = App.instance == null ? null : App.instance.getAuthToken();
        return value.replace(AUTH_TOKEN_PLACEHOLDER, token == null ? "" : token);
    }

    private static boolean sendsBody(String method) {
        return method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("DELETE");
    }
}
