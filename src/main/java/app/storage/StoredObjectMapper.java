/*
 * Maps each element, which must be a CODESObject, to a new StoredCodesObject bound to this one
 * persistent list.
 */
package app.storage;

import com.prinorix.entity.CODESObject;
import com.prinorix.storage.PersistentList;
import com.prinorix.storage.StoredCodesObject;

import java8.util.function.Function;

public final class StoredObjectMapper implements Function {
  public final PersistentList list;

  public StoredObjectMapper(PersistentList list) {
    this.list = list;
  }

  @Override public final Object apply(Object o) {
    CODESObject codesObject = (CODESObject) o;
    return new StoredCodesObject(codesObject, list);
  }
}
