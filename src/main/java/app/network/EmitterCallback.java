package app.network;

import java8.util.concurrent.CompletableFuture;

/**
 * A callback for the request. When the request succeeds, emits the response text and completes.
 */
public class EmitterCallback implements ApiCallbacks.ResponseCallback {
  /**
   * Emitter receiving the response text.
   */
  public final CompletableFuture emitter;

  public EmitterCallback(ContentRequestService service, CompletableFuture emitter) {
    this.emitter = emitter;
  }

  @Override
  public void onError(int status, String header, String text) {
    timber.log.Timber.e("Error %s", text);
    // Errors are signalled with a null value; status and header are only logged.
    emitter.complete(null);
  }

  @Override
  public void onSuccess(int status, String response) {
    timber.log.Timber.d("Success");
    CompletableFuture emitter = this.emitter;
    // Emits the text, then completes.
    emitter.complete(response);
    emitter.join();
  }
}
