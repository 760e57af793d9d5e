package app.config;

import java8.util.Optional;
import java8.util.function.Supplier;

/**
 * Supplies the theme's app color, wrapped by Optional.ofNullable, each time get is called.
 */
public final class ThemeProvider implements Supplier
{
   public final ThemeConfig theme;

   public ThemeProvider(final ThemeConfig theme)
   {
      this.theme = theme;
   }

   @Override
   public final Object get()
   {
      return Optional.ofNullable(theme.getAppColor());
   }
}
