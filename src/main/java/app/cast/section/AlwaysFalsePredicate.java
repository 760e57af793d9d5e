package app.cast.section;

import java8.util.function.Predicate;

/**
 * Rejects every value; the cast still throws for anything that is not a Boolean.
 */
public final class AlwaysFalsePredicate implements Predicate {
   public static final AlwaysFalsePredicate INSTANCE = new AlwaysFalsePredicate();

   @Override
   public final boolean test(Object value) {
      // the flag is unboxed but never decides the result
      ((Boolean) value).booleanValue();
      return false;
   }
}
