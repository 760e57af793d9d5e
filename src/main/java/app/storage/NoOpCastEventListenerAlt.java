/*
 * Second shared data listener that likewise ignores every result passed to it.
 */
package app.storage;

import app.network.DataListener;
import app.network.DataResponse;

public final class NoOpCastEventListenerAlt implements DataListener {
  public static final NoOpCastEventListenerAlt INSTANCE = new NoOpCastEventListenerAlt();

  @Override public final void onResult(DataResponse result) {
  }
}
