/*
 * Defers saving one object together with its stored wrapper until call runs and returns null;
 * unlike the delete and downloads tasks, call declares no checked exception.
 */
package app.storage;

import com.prinorix.entity.CODESObject;
import com.prinorix.storage.ObjectStorage;
import com.prinorix.storage.StoredCodesObject;

import java.util.concurrent.Callable;

public final class ObjectSaveTask implements Callable {
  public final ObjectStorage storage;
  public final CODESObject object;
  public final StoredCodesObject storedObject;

  public ObjectSaveTask(ObjectStorage storage, CODESObject object, StoredCodesObject storedObject) {
    this.storage = storage;
    this.object = object;
    this.storedObject = storedObject;
  }

  @Override public final Object call() {
    storage.save(object, storedObject);
    return null;
  }
}
