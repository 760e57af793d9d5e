/*
 * Passes objects whose id is absent from the set, filtering out known ids; the set is read on each
 * test.
 */
package app.storage;

import com.prinorix.entity.CODESObject;

import java8.util.function.Predicate;

import java.util.Set;

public final class UnknownIdFilter implements Predicate {
  public final Set ids;

  public UnknownIdFilter(Set ids) {
    this.ids = ids;
  }

  @Override public final boolean test(Object o) {
    return !ids.contains(((CODESObject) o).getId());
  }
}
