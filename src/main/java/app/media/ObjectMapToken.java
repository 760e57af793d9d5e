/*
 * Gson type token for a map from strings to arbitrary objects.
 */
package app.media;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class ObjectMapToken extends TypeToken<Map<String, Object>> {
}
