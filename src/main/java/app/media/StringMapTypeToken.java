/*
 * Gson type token capturing the nested String map type, which erasure otherwise loses.
 */
package app.media;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class StringMapTypeToken extends TypeToken<HashMap<String, HashMap<String, String>>> {
}
