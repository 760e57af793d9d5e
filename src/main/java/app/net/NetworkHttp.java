/*
 * Holds the shared HTTP client and executor used by request tasks, checks connectivity, and
 * delivers results back to response handlers. ResponseDispatcher runs on the handler that HttpTask
 * posts to and turns a status code into a delivery.
 */
package app.net;

import android.net.ConnectivityManager;

import com.prinorix.app.App;

import app.ui.actions.net.ResponseHandler;

import java.util.concurrent.ExecutorService;

public final class NetworkHttp {
  /**
   * Volatile, so the double-checked creation in HttpTask publishes a fully built client.
   * ShutdownClientTask clears it.
   */
  public static volatile AppHttpClient httpClient;
  public static ExecutorService executor;

  public static class ResponseDispatcher implements Runnable {
    public int code = -1;
    public RequestSpec response;

    public ResponseDispatcher(RequestSpec response2, int code2) {
      this.response = response2;
      this.code = code2;
    }

    @Override
    public void run() {
      // The request must be a ResponseHandler.Callback. Fields are cleared after running, so a
      // repeated run delivers nothing.
      if (this.response != null) {
        int i = this.code;
        if (i != 0) {
          // only a 200 response is delivered with its body
          if (i == 200) {
            ResponseHandler.Callback callback = (ResponseHandler.Callback) this.response;
            ResponseHandler.deliver(callback.task, callback.body);
          }
        } else {
          // Status 0 means no network or all tries failed, and is delivered with a null body.
          // Other non-200 codes deliver nothing.
          ResponseHandler.deliver(((ResponseHandler.Callback) this.response).task, null);
        }
        this.response = null;
        this.code = -1;
      }
    }
  }

  public static boolean isNetworkAvailable() {
    boolean isNetworkAvailable = false;
    ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService("connectivity");
    // A missing connectivity service or no active network counts as offline, and a
    // RuntimeException from the check does too.
    if (cm == null || cm.getActiveNetworkInfo() == null) {
      return false;
    }
    try {
      isNetworkAvailable = cm.getActiveNetworkInfo().isConnectedOrConnecting();
    } catch (RuntimeException e) {
    }
    return isNetworkAvailable;
  }
}
