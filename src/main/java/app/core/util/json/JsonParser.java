package app.core.util.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.prinorix.helpers.json.JSONException;

import java.util.Map;

/**
 * Reads JSON text into the values {@link JsonMap} and {@link JsonArray} hold, using Gson's lenient
 * reader for the syntax.
 */
public class JsonParser {

    private final String text;

    public JsonParser(String text) {
        this.text = text;
    }

    /**
     * The value the text holds: a JsonMap, a JsonArray, a String, Boolean or Number, or
     * {@link JsonMap#EMPTY}.
     *
     * @throws JSONException when the text is not JSON
     */
    public Object nextValue() {
        if (text == null || text.trim().isEmpty()) {
            throw new JSONException("End of input at character 0");
        }
        try {
            return convert(com.google.gson.JsonParser.parseString(text));
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    public Object parse() {
        return nextValue();
    }

    private static Object convert(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return JsonMap.EMPTY;
        }
        if (element.isJsonObject()) {
            JsonMap map = new JsonMap();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.map.put(entry.getKey(), convert(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            JsonArray array = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                array.values.add(convert(item));
            }
            return array;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            Object number = JsonMap.parseValue(primitive.getAsString());
            return number instanceof String ? primitive.getAsDouble() : number;
        }
        return primitive.getAsString();
    }
}
