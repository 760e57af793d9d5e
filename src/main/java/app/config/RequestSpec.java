/*
 * Contract for a request: endpoint, method, headers, parameters, extended parameters, a type and a
 * validity check.
 */
package app.config;

import java.util.Map;

public interface RequestSpec
{
   String getEndpoint();

   Map<String, String> getExtendedParameters();

   Map<String, String> getHeaders();

   String getMethod();

   Map<String, String> getParameters();

   String getType();

   boolean isValid();
}
