/*
 * Shared Function that turns an Integer into text through ViewUtils.formatInt.
 */
package app.config;

import app.download.ui.ViewUtils;
import java8.util.function.Function;

public final class IntegerFormatter implements Function
{
   public static final IntegerFormatter INSTANCE = new IntegerFormatter();

   @Override
   public final Object apply(final Object value)
   {
      // The cast needs an Integer: any other type throws ClassCastException, and null throws
      // NullPointerException at intValue.
      return ViewUtils.formatInt(((Integer) value).intValue());
   }
}
