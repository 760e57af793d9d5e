package app.cast.section;

import j.a.j0.g_2;

/**
 * Maps a string to whether it equals the expected value; a null input throws, and a null expected
 * value yields false.
 */
public final class StringEqualsFunction implements g_2 {
   public final String expected;

   public StringEqualsFunction(String expected) {
      this.expected = expected;
   }

   @Override
   public final Object apply(Object value) {
      return ((String) value).equals(this.expected);
   }
}
