/*
 * Answers a fetchData request from the local disk cache on the client's executor, and falls back
 * to a network call when the entry is missing.
 */
package app.network;

import com.prinorix.network.cache.CacheMissException;

import app.network.cache.DiskCache;
import app.network.request.ApiResponseCallback;
import app.network.request.CacheAwareCallback;

import okhttp3.Call;
import okhttp3.Request;

public final class CacheReadTask implements Runnable {
  public final ApiClient client;
  public final Request request;
  public final DataListener callback;

  public CacheReadTask(ApiClient client, Request request, DataListener callback) {
    this.client = client;
    this.request = request;
    this.callback = callback;
  }

  @Override public final void run() {
    String url = request.url().toString();
    try {
      DiskCache cache = client.localCache;
      cache.readLock.lock();
      String content;
      try {
        // The read lock is held only for the read itself, so parsing and the listener call do not
        // block clearCache.
        content = cache.read(url);
      } finally {
        cache.readLock.unlock();
      }
      new ApiResponseCallback<>(callback, null).handleResponse(url, content);
    } catch (CacheMissException e) {
      timber.log.Timber.e(e);
      Call call = client.httpClient.newCall(request);
      CacheAwareCallback networkCallback = new CacheAwareCallback<>(callback, client.localCache);
      call.enqueue(networkCallback);
    }
  }
}
