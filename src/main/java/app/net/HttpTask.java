/*
 * Runs one HTTP request and posts its outcome to a Handler. It creates the shared client in
 * NetworkHttp on first use. It sends a GET or a POST to the request URI with 30-second timeouts
 * and retries up to four times on protocol or I/O errors. The response body is stored on the
 * request. The status posted is the HTTP code, or 0 when there was no network or every try failed,
 * and call returns Handler.post's result.
 */
package app.net;

import android.os.Handler;

import com.prinorix.app.App;

import app.bootstrap.AppConstants;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.Callable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import timber.log.Timber;

public final class HttpTask implements Callable {
  public final Handler handler;
  public final RequestSpec request;
  public final boolean useGet;

  public HttpTask(Handler handler2, RequestSpec request2, boolean useGet2) {
    this.handler = handler2;
    this.request = request2;
    this.useGet = useGet2;
  }

  @Override
  public final Object call() {
    Handler handler2 = this.handler;
    RequestSpec request2 = this.request;
    boolean useGet2 = this.useGet;
    boolean networkAvailable = NetworkHttp.isNetworkAvailable();
    int status = 0;
    // a successful response leaves this block before "Send Back No Connect" is logged
    send:
    if (networkAvailable) {
      // Double-checked lazy creation: httpClient is volatile, and the second null check under the
      // lock stops two tasks from each building a client.
      if (NetworkHttp.httpClient == null) {
        synchronized (NetworkHttp.class) {
          if (NetworkHttp.httpClient == null) {
            NetworkHttp.httpClient = new AppHttpClient(App.instance.getApplicationContext());
            // The app's own user agent replaces the system one whenever App.instance exists. An
            // empty or null result leaves the client's default.
            String webViewUserAgent = System.getProperty("http.agent");
            if (App.instance != null) {
              webViewUserAgent = App.instance.getUserAgent();
            }
            if (webViewUserAgent != null && webViewUserAgent.length() > 0 && NetworkHttp.httpClient != null && NetworkHttp.httpClient.getParams() != null) {
              NetworkHttp.httpClient.getParams().setParameter("http.useragent", webViewUserAgent);
            }
          }
        }
      }
      AbstractHttpClient httpClient = NetworkHttp.httpClient;
      // For POST, the URI's query parameters are also form-encoded as the body, e.g. ?a=1&b=2
      // sends a=1&b=2, while the URI keeps its query.
      HttpUriRequest httpUriRequest = useGet2 ? new HttpGet(request2.uri) : new HttpPost(request2.uri);
      if (httpUriRequest instanceof HttpPost) {
        try {
          ((HttpPost) httpUriRequest).setEntity(new UrlEncodedFormEntity(URLEncodedUtils.parse(request2.uri, (String) null)));
        } catch (UnsupportedEncodingException unused) {
          Timber.d("Exception UnsupportedEncodingException", new Object[0]);
        }
      }
      HttpParams parms = httpUriRequest.getParams();
      HttpConnectionParams.setConnectionTimeout(parms, 30000);
      HttpConnectionParams.setSoTimeout(parms, 30000);
      // Also bounds the wait for a pooled connection from the shared manager.
      ConnManagerParams.setTimeout(parms, 30000);
      httpUriRequest.setParams(parms);
      int tries = 1;
      // At most four tries. Only ClientProtocolException and IOException are retried; other
      // exceptions leave call.
      while (tries <= 4) {
        try {
          Integer num = AppConstants.state;
          HttpResponse httpResponse = httpClient.execute(httpUriRequest);
          int httpStatus = httpResponse.getStatusLine().getStatusCode();
          HttpEntity responseEntity = httpResponse.getEntity();
          if (responseEntity != null) {
            request2.body = EntityUtils.toString(responseEntity);
          }
          // Any received status, including error codes, ends the retries. Only exceptions lead to
          // another try.
          status = httpStatus;
          break send;
        } catch (ClientProtocolException e) {
          Object[] objArr = {Integer.valueOf(tries)};
          Timber.d("Exception ClientProtocolException Try: %d", objArr);
        } catch (IOException e2) {
          Timber.Tree log = Timber.asTree();
          Object[] objArr2 = {e2.getLocalizedMessage()};
          log.d("Exception %s", objArr2);
          log.d("Exception IO Try: %d", Integer.valueOf(tries));
        }
        tries++;
      }
      Timber.d("Send Back No Connect", new Object[0]);
    }
    // status stays 0 when the block was skipped or all tries failed, which the dispatcher treats
    // as no response.
    return handler2.post(new NetworkHttp.ResponseDispatcher(request2, status));
  }
}
