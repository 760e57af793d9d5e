/*
 * Wraps deleting one object from storage as a Callable for later execution; call returns null, and
 * an SQLException from the delete propagates out of call.
 */
package app.storage;

import com.prinorix.entity.CODESObject;
import com.prinorix.storage.ObjectStorage;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public final class ObjectDeleteTask implements Callable {
  public final ObjectStorage storage;
  public final CODESObject object;

  public ObjectDeleteTask(ObjectStorage storage, CODESObject object) {
    this.storage = storage;
    this.object = object;
  }

  @Override public final Object call() throws SQLException {
    storage.delete(object);
    return null;
  }
}
