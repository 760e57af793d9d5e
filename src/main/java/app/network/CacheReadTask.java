package app.network;

import com.prinorix.network.cache.CacheMissException;

import app.network.cache.DiskCache;
import app.network.request.ApiResponseCallback;
import app.network.request.CacheAwareCallback;

import p.f_2;
import p.g0;

/**
 * Serves a request from the local cache and falls back to the network on a miss.
 */
public final class CacheReadTask implements Runnable {
  public final ApiClient client;
  public final g0 request;
  public final DataListener callback;

  public CacheReadTask(ApiClient client, g0 request, DataListener callback) {
    this.client = client;
    this.request = request;
    this.callback = callback;
  }

  @Override public final void run() {
    String url = request.b.j;
    try {
      DiskCache cache = client.localCache;
      // The read lock keeps the entry from being cleared mid-read.
      cache.readLock.lock();
      String content;
      try {
        content = cache.read(url);
      } finally {
        cache.readLock.unlock();
      }
      new ApiResponseCallback<>(callback, null).handleResponse(url, content);
    } catch (CacheMissException e) {
      t.a.a.d.e(e);
      // On a miss the response is fetched and written back to the cache.
      f_2 call = client.httpClient.a(request);
      CacheAwareCallback networkCallback = new CacheAwareCallback<>(callback, client.localCache);
      ((p.p0.g.e_2) call).n(networkCallback);
    }
  }
}
