/*
 * Shared data listener whose result callback ignores every response.
 */
package app.storage;

import app.network.DataListener;
import app.network.DataResponse;

public final class NoOpCastEventListener implements DataListener {
  public static final NoOpCastEventListener INSTANCE = new NoOpCastEventListener();

  @Override public final void onResult(DataResponse result) {
  }
}
