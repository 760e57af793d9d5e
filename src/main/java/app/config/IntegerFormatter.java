package app.config;

import app.ui.actions.util.ViewUtils;
import j.a.j0.g_2;

/**
 * Shared stateless mapper that turns an Integer into text through ViewUtils.formatInt.
 */
public final class IntegerFormatter implements g_2
{
   public static final IntegerFormatter INSTANCE = new IntegerFormatter();

   @Override
   public final Object apply(final Object value)
   {
      // The input must be a non-null Integer, or the cast or unboxing throws.
      return ViewUtils.formatInt(((Integer) value).intValue());
   }
}
