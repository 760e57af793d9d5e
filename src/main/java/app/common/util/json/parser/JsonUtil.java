package app.common.util.json.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.tracker.sdk.json.internal.JsonArrayView;
import app.tracker.sdk.json.internal.JsonObjectView;

/**
 * Reads JSON text for the tracker's logger; text that is not the asked kind of JSON gives null.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static JsonObjectView toJsonObject(Object object) {
        if (object instanceof JSONObject) {
            return new JsonObjectView((JSONObject) object);
        }
        if (object instanceof String && ((String) object).trim().startsWith("{")) {
            try {
                return new JsonObjectView(new JSONObject((String) object));
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    public static JsonArrayView toJsonArray(Object object) {
        if (object instanceof JSONArray) {
            return new JsonArrayView((JSONArray) object);
        }
        if (object instanceof String && ((String) object).trim().startsWith("[")) {
            try {
                return new JsonArrayView(new JSONArray((String) object));
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }
}
