/*
 * Defers saving a collection of items into a persistent list until call runs. The constructor
 * stores both by reference without copying, so changes made before call are seen; returns null.
 */
package app.storage;

import com.prinorix.storage.ObjectStorage;
import com.prinorix.storage.PersistentList;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class ObjectListSaveTask implements Callable {
  public final ObjectStorage storage;
  public final PersistentList list;
  public final Collection items;

  public ObjectListSaveTask(ObjectStorage storage, PersistentList list,
      Collection items) {
    this.storage = storage;
    this.list = list;
    this.items = items;
  }

  @Override public final Object call() {
    storage.saveAll(list, items);
    return null;
  }
}
