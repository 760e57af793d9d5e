package app.network;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import app.config.ContentSection;
import app.config.NetworkConfig;
import app.config.RequestSpec;
import app.config.ThemeConfig;
import app.constants.AppConstants;
import app.constants.Tls12SocketFactory;
import app.network.cache.DiskCache;
import app.network.request.ApiRequest;
import app.network.request.CacheAwareCallback;
import app.playback.ConfigLoader;

import com.prinorix.entity.CODESObject;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.network.exception.ServerException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import p.f_2;
import p.g0;
import p.n_2;
import p.o0;
import p.p0.l.h_2;

/**
 * Used to fetch data from rest apis related to this app.
 */
public class ApiClient {

    public static final Pattern URL_SCHEME_PATTERN = Pattern.compile("(\\w*):.*");
    public final Uri baseUri;
    public final NetworkConfig options;
    public final p.e0 httpClient;
    public final DiskCache localCache;
    public j.a.t_2<ThemeConfig> responseSubject = ConfigLoader.themeConfig();
    /**
     * The same four-thread pool runs HTTP calls and cache reads.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    public final p.d httpCache;
    public final int cacheVersion;

    /**
     * Create a new data provider instance for the given network configuration.
     */

    public ApiClient(Context context, NetworkConfig options, int cacheVersion) {
        this.options = options;
        this.cacheVersion = cacheVersion;
        String scheme = options.getProtocol();
        Matcher matcher = URL_SCHEME_PATTERN.matcher(scheme);
        if (matcher.matches()) {
            scheme = matcher.group(1);
        }
        baseUri = new Uri.Builder().scheme(scheme).encodedAuthority(options.getHost()).build();
        File httpCacheDir = new File(context.getCacheDir(), "okhttp_cache");
        // HTTP cache limited to 50 MiB.
        httpCache = new p.d(httpCacheDir, 50 * 1024 * 1024);
        localCache = new DiskCache(context.getCacheDir(), cacheVersion);

        p.e0.a builder = new p.e0.a();
        // Enables following redirects.
        builder.h = true;
        builder.i = true;
        p.r_2 dispatcher = new p.r_2();
        dispatcher.a = executor;
        builder.a = dispatcher;
        builder.c_3.add(new LoggingInterceptor());
        builder.d_3.add(new PassThroughInterceptor());
        builder.b(30, TimeUnit.SECONDS);
        builder.a(30, TimeUnit.SECONDS);
        builder.k = httpCache;
        // older API levels need TLS 1.2 enabled explicitly
        if (Build.VERSION.SDK_INT < 22) {
            try {
                // Falls back to logging if the TLS 1.2 setup fails, so the client is still built
                // without it.
                builder.c(new Tls12SocketFactory(), h_2.a_4.n());

                n_2.a specBuilder = new n_2.a(n_2.g_4);
                specBuilder.f(o0.TLS_1_2);
                n_2 cs = specBuilder.a();

                List<n_2> specs = new ArrayList<>();
                specs.add(cs);
                // The TLS 1.2 spec is tried first, followed by the two other connection specs.
                specs.add(n_2.h);
                specs.add(n_2.i);
                builder.q = p.p0.c.x(specs);

            } catch (Exception exc) {
                t.a.a.d.d("OkHttpTLSCompat Error while setting TLS 1.2 %s", exc.getMessage());
            }
        }
        httpClient = new p.e0(builder);
    }

    public void clearCache() {
        DiskCache localCache = this.localCache;
        t.a.a.d.h("clearing local data cache");
        // The write lock keeps cache reads from running while the cache is cleared.
        localCache.writeLock.lock();
        try {
            localCache.clear();
        } finally {
            localCache.writeLock.unlock();
        }
        try {
            httpCache.a();
        } catch (IOException e) {
            t.a.a.d.e(e);
        }
    }

    /**
     * Construct a new request object based on the given request specification.
     */
    public ApiRequest newRequest(RequestSpec spec) {
        ApiRequest request = new ApiRequest(options, spec, baseUri, true);
        request.cacheVersion = cacheVersion;
        return request;
    }

    /**
     * Execute a request synchronously.
     */
    public void executeNow(ApiRequest req, p.g_2 callback) {
        // An invalid spec never reaches the network; the callback gets a "call not found" failure.
        if (!req.spec.isValid()) {
            failCallNotFound(callback);
            return;
        }
        g0 httpRequest = req.build();
        // A build error reported through the request gets a fake success reply rather than a
        // failure.
        if (httpRequest.c() instanceof Exception) {
            replyWithError(httpRequest, callback);
        } else {
            f_2 call = httpClient.a(httpRequest);
            try {
                // Blocks the calling thread until the response arrives.
                callback.onResponse(call, ((p.p0.g.e_2) call).e());
            } catch (IOException e) {
                callback.onFailure(call, e);
            }
        }
    }

    /**
     * Enqueue a request for asynchronous execution.
     */

    public void enqueue(ApiRequest req, p.g_2 callback) {
        if (!req.spec.isValid()) {
            // Failure is posted to the executor so the callback stays asynchronous, as it is for
            // real calls.
            executor.execute(() -> failCallNotFound(callback));
        } else {
            g0 httpRequest = req.build();
            if (httpRequest.c() instanceof Exception) {
                replyWithError(httpRequest, callback);
            } else {
                ((p.p0.g.e_2) httpClient.a(httpRequest)).n(callback);
            }
        }
    }

    /**
     * Reports a failure against a placeholder request, because the callback needs a call object.
     */
    public final void failCallNotFound(p.g_2 callback) {
        String urlErrorCallNotFound = "http://emptyurl";
        String message = "call not found";
        g0.a fakeRequestBuilder = new g0.a();
        fakeRequestBuilder.j(urlErrorCallNotFound);
        g0 fakeRequest = fakeRequestBuilder.a();
        IOException ex = new IOException(message);
        callback.onFailure(httpClient.a(fakeRequest), ex);
    }

    /**
     * Builds a synthetic 200 response with an empty JSON object body and hands it to the callback.
     */
    public final void replyWithError(g0 request, p.g_2 callback) {
        String urlErrorCallNotFound = "http://emptyurl";
        String jsonMediaType = "application/json; charset=utf-8";
        String dummyJson = "{}";
        String dummyError = "success";
        p.c0.c(jsonMediaType);
        p.k0.a responseBuilder = new p.k0.a();
        responseBuilder.c = 200;
        responseBuilder.f(p.f0.HTTP_2);
        responseBuilder.g(request);
        responseBuilder.e(dummyError);
        // response body holding the dummy json, encoded with the media type's charset (UTF-8 if none)
        p.c0 mediaType = p.c0.c(jsonMediaType);
        Charset charset = m.e0.a.b;
        if (mediaType != null) {
            Charset declaredCharset = mediaType.a(null);
            if (declaredCharset == null) {
                mediaType = p.c0.a.b(mediaType + "; charset=utf-8");
            } else {
                charset = declaredCharset;
            }
        }
        q.f_2 buffer = new q.f_2();
        // Writes the two characters of the dummy JSON.
        buffer.v0(dummyJson, 0, 2, charset);
        long size = buffer.c;
        responseBuilder.g_4 = new p.m0(buffer, mediaType, size);
        p.k0 fakeResponse = responseBuilder.a();
        try {
            g0.a fakeRequestBuilder = new g0.a();
            fakeRequestBuilder.j(urlErrorCallNotFound);
            callback.onResponse(httpClient.a(fakeRequestBuilder.a()), fakeResponse);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience method to build a request and enqueue it.
     */
    public <T extends CODESObject> void fetchData(RequestSpec spec, RequestOptions opt, DataListener<T> listener) {
        boolean shouldPaginate = spec instanceof ContentSection;
        if (shouldPaginate && ((ContentSection) spec).isEPG()) {
            // Schedule sections take their day count from the theme config, 3 if unavailable, and
            // always start at index 0.
            opt.setMaxDays((Integer) responseSubject.f(ThemeConfig::getScheduleDays).j(3));
            opt.setStartIndex(0);
        }

        int startIndex = opt.getStartIndex();
        int maxDays = RequestOptions.getMaxDays(opt);

        ApiRequest req = newRequest(spec);

        if (AppConstants.usePageOffset()) {
            // Pages are 1-based except for endpoints containing "/episodes"; start index 0 sends
            // page_offset 1 elsewhere.
            boolean hasDynamicEndpoint = spec.getEndpoint() == null || !spec.getEndpoint().contains("/episodes");
            req.parameters.put("page_offset", String.valueOf(startIndex + (hasDynamicEndpoint ? 1 : 0)));
        } else req.parameters.put("start", String.valueOf(startIndex));
        // -1 means no day limit, so the parameter is omitted.
        if (maxDays > -1) {
            req.parameters.put("days", String.valueOf(maxDays));
        }
        g0 httpRequest = req.build();
        if (httpRequest.c() instanceof Exception) {
            Exception ex = (Exception) httpRequest.c();
            DataRequestException ex1 = new DataRequestException(ex);
            listener.onResult(new DataResponse<>(ex1));
        } else if (opt.isAllowCaching() && localCache.contains(httpRequest.b.j)) {
            executor.submit(new CacheReadTask(this, httpRequest, listener));
        } else {
            f_2 call = httpClient.a(httpRequest);
            CacheAwareCallback callback = new CacheAwareCallback<>(listener, localCache);

            ((p.p0.g.e_2) call).n(callback);
        }
    }

    public static class RequestOptions {
        private int startIndex;
        private boolean allowCaching = true;
        /**
         * -1 means no day limit is sent.
         */
        private int maxDays = -1;

        /**
         * Set whether the results of this request should be checked with the cache or not.
         * The default value is true.
         */
        public RequestOptions setAllowCaching(boolean doCache) {
            this.allowCaching = doCache;
            return this;
        }

        public boolean isAllowCaching() {
            return this.allowCaching;
        }

        /**
         * Set the desired starting index into a dynamic content object.
         */
        public RequestOptions setStartIndex(int idx) {
            startIndex = idx;
            return this;
        }

        public int getStartIndex() {
            return startIndex;
        }

        /**
         * Set the desired maximum number of days into a schedule.
         */
        public RequestOptions setMaxDays(int idx) {
            maxDays = idx;
            return this;
        }

        public static int getMaxDays(RequestOptions options) {
            return options.maxDays;
        }
    }

    public static class ErrorHolder {
        private ThumbnailMapper error;

        public ThumbnailMapper getError() {
            return error;
        }

        public void setError(ThumbnailMapper error) {
            this.error = error;
        }

        /**
         * Uses the server-supplied error when present, otherwise a message with URL and status
         * code.
         */
        public ServerException toServerException(p.k0 response) {
            if (error != null) {
                return new ServerException(error);
            }
            String message = String.format(Locale.getDefault(), "call to %1$s failed: %2$d", response.c.b, response.f);
            return new ServerException(message);
        }
    }

    public static class LoggingInterceptor implements p.b0 {
        private static final String REQUEST_TAG = "REQUEST";
        private static final String RESPONSE_TAG = "RESPONSE";

        @Override
        public p.k0 a(p.b0.a chain) throws IOException {
            p.p0.h.g_2 realChain = (p.p0.h.g_2) chain;
            g0 request = realChain.f;
            String url = request.b.j;
            // Query strings are dropped from logs.
            url = url.split("\\?")[0];
            t.a.a.d(REQUEST_TAG).h(request.c_3.toLowerCase() + " " + url);
            long startTime = System.nanoTime();
            p.k0 response;
            try {
                response = realChain.b(request);
            } catch (IOException e) {
                t.a.a.d(RESPONSE_TAG).l(e.getClass().getName() + ": " + url);
                throw e;
            }
            long endTime = System.nanoTime();
            // Nanoseconds to milliseconds.
            long duration = (endTime - startTime) / 1000000L;
            if (response.e()) {
                // A non-null cache response marks the reply as served from cache.
                String message = response.k == null ? "%1$d ms, status %2$d" : "%1$d ms, status %2$d, cached";
                t.a.a.d(RESPONSE_TAG).h(message, duration, response.f);
            } else {
                t.a.a.d(RESPONSE_TAG).l(response.f + ": " + url);
            }

            return response;
        }
    }
}
