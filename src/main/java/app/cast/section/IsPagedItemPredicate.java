/*
 * Tests whether an adapter is a SelectableContentAdapter; a value that is not a BaseContentAdapter
 * throws ClassCastException, and null tests false.
 */
package app.cast.section;

import app.content.list.BaseContentAdapter;
import app.content.list.SelectableContentAdapter;

import java8.util.function.Predicate;

public final class IsPagedItemPredicate implements Predicate {
   public static final IsPagedItemPredicate INSTANCE = new IsPagedItemPredicate();

   @Override
   public final boolean test(Object value) {
      BaseContentAdapter adapter = (BaseContentAdapter) value;
      return adapter instanceof SelectableContentAdapter;
   }
}
