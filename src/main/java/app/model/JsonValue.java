package app.model;

import com.prinorix.helpers.json.JSONException;

import app.core.util.json.JsonParser;

/**
 * A parsed JSON payload: a {@link app.core.util.json.JsonMap}, a
 * {@link app.core.util.json.JsonArray}, a String, Boolean or Number, or JSON null.
 */
public final class JsonValue {

    public final Object value;

    private JsonValue(Object value) {
        this.value = value;
    }

    /**
     * Parses the text; text that is not JSON gives a value holding null.
     */
    public static JsonValue parse(String text) {
        try {
            return new JsonValue(new JsonParser(text).nextValue());
        } catch (JSONException e) {
            return new JsonValue(null);
        }
    }
}
