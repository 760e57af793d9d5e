/*
 * Static fallbacks for RequestSpec: an immutable empty map for extended parameters and null for
 * the type. The request argument is ignored in both.
 */
package app.config;

import java.util.Collections;
import java.util.Map;

public final class RequestDefaults
{
   public static Map defaultExtendedParameters(final RequestSpec request)
   {
      return Collections.emptyMap();
   }

   public static String defaultType(final RequestSpec request)
   {
      return null;
   }
}
