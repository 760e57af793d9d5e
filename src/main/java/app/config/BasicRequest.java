/*
 * RequestSpec whose endpoint, headers, method and parameters come straight from its fields, while
 * the type and the validity check give fixed answers.
 */
package app.config;

import java.util.HashMap;
import java.util.Map;

public class BasicRequest implements RequestSpec
{
   private String url;
   private Map<String, String> headers;
   private String method;
   private Map<String, String> parameters;

   @Override
   public String getEndpoint()
   {
      return url;
   }

   @Override
   public Map<String, String> getExtendedParameters()
   {
      // Builds a new empty HashMap on each call, so a caller may add entries without changing this
      // request or another caller's map.
      return new HashMap<>();
   }

   @Override
   public Map<String, String> getHeaders()
   {
      return headers;
   }

   @Override
   public String getMethod()
   {
      return method;
   }

   @Override
   public Map<String, String> getParameters()
   {
      return parameters;
   }

   @Override
   public String getType()
   {
      // RequestDefaults.defaultType ignores the request and returns null.
      return RequestDefaults.defaultType(this);
   }

   @Override
   public boolean isValid()
   {
      // Every BasicRequest reports itself valid, whatever its fields hold.
      return true;
   }
}
