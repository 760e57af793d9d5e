/*
 * Function that casts its argument to a List and returns Boolean true when the list has at least
 * one element.
 */
package app.feed.cards;

import java8.util.function.Function;

import java.util.List;

public final class NonEmptyListPredicate implements Function {
   public static final NonEmptyListPredicate instance = new NonEmptyListPredicate();

   @Override
   public final Object apply(Object value) {
      List list = (List)value;
      int width = MetadataHolder.screenWidth;
      return !list.isEmpty();
   }
}
