/*
 * Builds and runs HTTP requests against the configured host with one shared OkHttp client, and
 * keeps a second, app-level disk cache of response text. Callers get an ApiRequest from newRequest
 * and run it in one of three ways: executeNow on their own thread, enqueue on the dispatcher, or
 * fetchData. fetchData adds paging parameters and may answer from the local cache through
 * CacheReadTask. The same four-thread executor backs OkHttp's asynchronous calls, cache reads and
 * some error callbacks. Requests that failed to build, or whose spec is invalid, are answered with
 * placeholder calls and never reach the network.
 */
package app.network;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import app.config.ContentSection;
import app.config.NetworkConfig;
import app.config.RequestSpec;
import app.config.ThemeConfig;
import app.bootstrap.AppConstants;
import app.bootstrap.Tls12SocketFactory;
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

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.ConnectionSpec;
import okhttp3.TlsVersion;
import okhttp3.internal.platform.Platform;

/**
 * Used to fetch data from rest apis related to this app.
 */
public class ApiClient {

    public static final Pattern URL_SCHEME_PATTERN = Pattern.compile("(\\w*):.*");
    public final Uri baseUri;
    public final NetworkConfig options;
    public final okhttp3.OkHttpClient httpClient;
    public final DiskCache localCache;
    /**
     * Current theme settings, if any; fetchData reads the schedule length from them.
     */
    public java8.util.Optional<ThemeConfig> responseSubject = ConfigLoader.observeSettings();
    /**
     * Shared by the OkHttp dispatcher, CacheReadTask and the invalid-spec path of enqueue, so at
     * most four of these tasks run at once and the rest wait in the queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    public final okhttp3.Cache httpCache;
    /**
     * Passed to DiskCache and copied onto every request made by newRequest.
     */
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
        // Only the scheme and host form the base address handed to each ApiRequest.
        baseUri = new Uri.Builder().scheme(scheme).encodedAuthority(options.getHost()).build();
        File httpCacheDir = new File(context.getCacheDir(), "okhttp_cache");
        // OkHttp's own response cache, capped at 50 * 1024 * 1024 = 52,428,800 bytes.
        httpCache = new okhttp3.Cache(httpCacheDir, 50 * 1024 * 1024);
        localCache = new DiskCache(context.getCacheDir(), cacheVersion);

        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        // A dispatcher over the fixed pool means enqueued calls never run on more than four
        // threads.
        okhttp3.Dispatcher dispatcher = new okhttp3.Dispatcher(executor);
        builder.dispatcher(dispatcher);
        // The application interceptor sees each call once, including cache hits, so it can log the
        // timing and whether the reply came from the cache.
        builder.addInterceptor(new LoggingInterceptor());
        builder.addNetworkInterceptor(new PassThroughInterceptor());
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.cache(httpCache);
        // older API levels need TLS 1.2 enabled explicitly
        if (Build.VERSION.SDK_INT < 22) {
            try {
                builder.sslSocketFactory(new Tls12SocketFactory(), Platform.get().platformTrustManager());

                ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
                specBuilder.tlsVersions(TlsVersion.TLS_1_2);
                ConnectionSpec cs = specBuilder.build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                // Order matters: the TLS 1.2-only spec is tried first, then the broader compatible
                // spec, then cleartext for http URLs.
                builder.connectionSpecs(specs);

            } catch (Exception exc) {
                // On failure the builder keeps its default socket factory and connection specs, so
                // the client is still built.
                timber.log.Timber.e("OkHttpTLSCompat Error while setting TLS 1.2 %s", exc.getMessage());
            }
        }
        httpClient = builder.build();
    }

    /**
     * Clears both caches. The local one is cleared under its write lock so no CacheReadTask reads
     * it mid-clear. OkHttp's cache is cleared next, and any IOException from it is only logged.
     */
    public void clearCache() {
        DiskCache localCache = this.localCache;
        timber.log.Timber.i("clearing local data cache");
        localCache.writeLock.lock();
        try {
            localCache.clear();
        } finally {
            localCache.writeLock.unlock();
        }
        try {
            httpCache.evictAll();
        } catch (IOException e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Construct a new request object based on the given request specification.
     */
    public ApiRequest newRequest(RequestSpec spec) {
        // Each request copies this client's options and base address and receives the client's
        // cache version.
        ApiRequest request = new ApiRequest(options, spec, baseUri, true);
        request.cacheVersion = cacheVersion;
        return request;
    }

    /**
     * Execute a request synchronously.
     */
    public void executeNow(ApiRequest req, okhttp3.Callback callback) {
        // Runs on the calling thread and blocks until the response arrives. The callback is
        // invoked before this method returns, including for an invalid spec.
        if (!req.spec.isValid()) {
            failCallNotFound(callback);
            return;
        }
        Request httpRequest = req.build();
        // A build failure is carried as an Exception in the request tag; such requests are
        // answered by replyWithError instead of being sent.
        if (httpRequest.tag() instanceof Exception) {
            replyWithError(httpRequest, callback);
        } else {
            Call call = httpClient.newCall(httpRequest);
            try {
                callback.onResponse(call, call.execute());
            } catch (IOException e) {
                callback.onFailure(call, e);
            }
        }
    }

    /**
     * Enqueue a request for asynchronous execution.
     */

    public void enqueue(ApiRequest req, okhttp3.Callback callback) {
        if (!req.spec.isValid()) {
            // Moving onto the executor keeps the failure asynchronous, as a real enqueue would be.
            executor.execute(() -> failCallNotFound(callback));
        } else {
            Request httpRequest = req.build();
            if (httpRequest.tag() instanceof Exception) {
                // Unlike the invalid-spec branch, this reply is delivered synchronously on the
                // caller's thread.
                replyWithError(httpRequest, callback);
            } else {
                httpClient.newCall(httpRequest).enqueue(callback);
            }
        }
    }

    /**
     * Reports an IOException with the message call not found. The Call on a placeholder URL is
     * created only so onFailure has a Call argument; it is never executed.
     */
    public final void failCallNotFound(okhttp3.Callback callback) {
        String urlErrorCallNotFound = "http://emptyurl";
        String message = "call not found";
        Request.Builder fakeRequestBuilder = new Request.Builder();
        fakeRequestBuilder.url(urlErrorCallNotFound);
        Request fakeRequest = fakeRequestBuilder.build();
        IOException ex = new IOException(message);
        callback.onFailure(httpClient.newCall(fakeRequest), ex);
    }

    /**
     * Answers with a made-up 200 response tied to the given request, whose body is the two-byte
     * JSON text {}. The Exception in the request tag is not passed to the callback. An IOException
     * thrown by the callback is printed, not rethrown.
     */
    public final void replyWithError(Request request, okhttp3.Callback callback) {
        String urlErrorCallNotFound = "http://emptyurl";
        String jsonMediaType = "application/json; charset=utf-8";
        String dummyJson = "{}";
        String dummyError = "success";
        okhttp3.MediaType.parse(jsonMediaType);
        okhttp3.Response.Builder responseBuilder = new okhttp3.Response.Builder();
        responseBuilder.code(200);
        responseBuilder.protocol(okhttp3.Protocol.HTTP_2);
        responseBuilder.request(request);
        responseBuilder.message(dummyError);
        // response body holding the dummy json, encoded with the media type's charset (UTF-8 if none)
        okhttp3.MediaType mediaType = okhttp3.MediaType.parse(jsonMediaType);
        Charset charset = kotlin.text.Charsets.UTF_8;
        // The media type here declares UTF-8, so its charset is used; the re-parse branch applies
        // only to a type without a charset.
        if (mediaType != null) {
            Charset declaredCharset = mediaType.charset(null);
            if (declaredCharset == null) {
                mediaType = okhttp3.MediaType.parse(mediaType + "; charset=utf-8");
            } else {
                charset = declaredCharset;
            }
        }
        okio.Buffer buffer = new okio.Buffer();
        // Writes characters 0 to 2 of {}, which is the whole two-character string, so size is 2
        // bytes.
        buffer.writeString(dummyJson, 0, 2, charset);
        long size = buffer.size();
        responseBuilder.body(okhttp3.ResponseBody.create(mediaType, size, buffer));
        okhttp3.Response fakeResponse = responseBuilder.build();
        try {
            Request.Builder fakeRequestBuilder = new Request.Builder();
            fakeRequestBuilder.url(urlErrorCallNotFound);
            callback.onResponse(httpClient.newCall(fakeRequestBuilder.build()), fakeResponse);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience method to build a request and enqueue it.
     */
    public <T extends CODESObject> void fetchData(RequestSpec spec, RequestOptions opt, DataListener<T> listener) {
        // Only ContentSection specs can be EPG schedules.
        boolean shouldPaginate = spec instanceof ContentSection;
        if (shouldPaginate && ((ContentSection) spec).isEPG()) {
            // For an EPG section the caller's options are changed in place. Days come from the
            // theme's schedule length, or 3 when no theme settings exist, and paging restarts at
            // 0.
            opt.setMaxDays(responseSubject.map(ThemeConfig::getScheduleDays).orElse(3));
            opt.setStartIndex(0);
        }

        int startIndex = opt.getStartIndex();
        int maxDays = RequestOptions.getMaxDays(opt);

        ApiRequest req = newRequest(spec);

        // When the player flag is active, page_offset is one-based except for endpoints containing
        // /episodes. For startIndex 20 this gives 21 for /feeds and 20 for /shows/episodes, and a
        // null endpoint counts as one-based. When the flag is off, a zero-based start is sent
        // instead.
        if (AppConstants.isJwPlayerActive()) {
            boolean hasDynamicEndpoint = spec.getEndpoint() == null || !spec.getEndpoint().contains("/episodes");
            req.params.put("page_offset", String.valueOf(startIndex + (hasDynamicEndpoint ? 1 : 0)));
        } else req.params.put("start", String.valueOf(startIndex));
        // The default maxDays of -1 leaves the days parameter out.
        if (maxDays > -1) {
            req.params.put("days", String.valueOf(maxDays));
        }
        Request httpRequest = req.build();
        // A build failure reaches the listener at once, on this thread, as a DataResponse error.
        if (httpRequest.tag() instanceof Exception) {
            Exception ex = (Exception) httpRequest.tag();
            DataRequestException ex1 = new DataRequestException(ex);
            listener.onResult(new DataResponse<>(ex1));
        } else if (opt.isAllowCaching() && localCache.contains(httpRequest.url().toString())) {
            executor.submit(new CacheReadTask(this, httpRequest, listener));
        } else {
            Call call = httpClient.newCall(httpRequest);
            // Network replies go through a CacheAwareCallback, which is given both the listener
            // and the local cache.
            CacheAwareCallback callback = new CacheAwareCallback<>(listener, localCache);

            call.enqueue(callback);
        }
    }

    /**
     * Chainable options for fetchData. The defaults are start index 0, caching allowed, and
     * maxDays -1, which means no days limit is sent.
     */
    public static class RequestOptions {
        private int startIndex;
        private boolean allowCaching = true;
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

    /**
     * Turns an optional ErrorDetails into a ServerException.
     */
    public static class ErrorHolder {
        private ErrorDetails error;

        public ErrorDetails getError() {
            return error;
        }

        public void setError(ErrorDetails error) {
            this.error = error;
        }

        public ServerException toServerException(okhttp3.Response response) {
            if (error != null) {
                return new ServerException(error);
            }
            String message = String.format(Locale.getDefault(), "call to %1$s failed: %2$d", response.request().url(), response.code());
            return new ServerException(message);
        }
    }

    /**
     * Logs the method and URL before each call, then the duration and status. If the call throws,
     * it logs the exception class and rethrows the exception unchanged.
     */
    public static class LoggingInterceptor implements okhttp3.Interceptor {
        private static final String REQUEST_TAG = "REQUEST";
        private static final String RESPONSE_TAG = "RESPONSE";

        @Override
        public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
            okhttp3.Interceptor.Chain realChain = chain;
            Request request = realChain.request();
            String url = request.url().toString();
            // The query string is cut off so parameter values are not logged; a URL without ? is
            // kept whole.
            url = url.split("\\?")[0];
            timber.log.Timber.tag(REQUEST_TAG).i(request.method().toLowerCase() + " " + url);
            long startTime = System.nanoTime();
            okhttp3.Response response;
            try {
                response = realChain.proceed(request);
            } catch (IOException e) {
                timber.log.Timber.tag(RESPONSE_TAG).w(e.getClass().getName() + ": " + url);
                throw e;
            }
            long endTime = System.nanoTime();
            // Converts nanoseconds to whole milliseconds: a difference of 45,300,000 ns logs as 45
            // ms.
            long duration = (endTime - startTime) / 1000000L;
            if (response.isSuccessful()) {
                // A non-null cacheResponse marks replies that OkHttp's cache was involved in.
                String message = response.cacheResponse() == null ? "%1$d ms, status %2$d" : "%1$d ms, status %2$d, cached";
                timber.log.Timber.tag(RESPONSE_TAG).i(message, duration, response.code());
            } else {
                timber.log.Timber.tag(RESPONSE_TAG).w(response.code() + ": " + url);
            }

            return response;
        }
    }
}
