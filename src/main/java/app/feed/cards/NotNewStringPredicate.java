/*
 * Returns true for any string except exactly "new"; null also yields true because equals is called
 * on the literal.
 */
package app.feed.cards;

import java8.util.function.Function;

public final class NotNewStringPredicate implements Function {
   public static final NotNewStringPredicate instance = new NotNewStringPredicate();

   @Override
   public final Object apply(Object value) {
      String text = (String)value;
      int progress = VideoViewHolder.DEFAULT_PROGRESS;
      return "new".equals(text) ^ true;
   }
}
