package app.network;

import com.prinorix.entity.CODESObject;

/**
 * Receives the result of a data request, holding either the data or the error.
 */

public interface DataListener<T extends CODESObject> {
  /**
   * Called once with a response holding either data or an error.
   */
  void onResult(DataResponse<T> data);
}
