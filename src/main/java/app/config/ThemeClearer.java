/*
 * Shared Function that accepts a ThemeConfig and returns Boolean.FALSE; any other argument type
 * throws ClassCastException.
 */
package app.config;

import java8.util.function.Function;

public final class ThemeClearer implements Function
{
   public static final ThemeClearer INSTANCE = new ThemeClearer();

   @Override
   public final Object apply(final Object value)
   {
      ((ThemeConfig) value).isBannerEnabled();
      return Boolean.FALSE;
   }
}
