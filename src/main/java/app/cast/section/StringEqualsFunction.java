/*
 * Maps a String to a Boolean telling whether it equals the string given at construction; a null
 * input throws.
 */
package app.cast.section;

import java8.util.function.Function;

public final class StringEqualsFunction implements Function {
   public final String expected;

   public StringEqualsFunction(String expected) {
      this.expected = expected;
   }

   @Override
   public final Object apply(Object value) {
      return ((String) value).equals(this.expected);
   }
}
