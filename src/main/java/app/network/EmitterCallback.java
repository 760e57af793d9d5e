package app.network;

import j.a.i0.a;

/**
 * A callback for the request. When the request succeeds, emits the response text and completes.
 */
public class EmitterCallback implements ApiCallbacks.ResponseCallback {
  /**
   * Emitter receiving the response text.
   */
  public final a emitter;

  public EmitterCallback(ApiService service, a emitter) {
    this.emitter = emitter;
  }

  @Override
  public void onError(int status, String header, String text) {
    t.a.a.d.d("Error %s", text);
    // Errors are signalled with a null value; status and header are only logged.
    emitter.e(null);
  }

  @Override
  public void onSuccess(int status, String response) {
    t.a.a.d.a("Success");
    a emitter = this.emitter;
    // Emits the text, then completes.
    emitter.g(response);
    emitter.j();
  }
}
