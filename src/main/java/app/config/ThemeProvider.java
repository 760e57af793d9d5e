package app.config;

import j.a.t_2;
import j.a.j0.o_2;

/**
 * Supplies the theme's app color, wrapped by t_2.h, each time get is called.
 */
public final class ThemeProvider implements o_2
{
   public final ThemeConfig theme;

   public ThemeProvider(final ThemeConfig theme)
   {
      this.theme = theme;
   }

   @Override
   public final Object get()
   {
      return t_2.h(theme.getAppColor());
   }
}
