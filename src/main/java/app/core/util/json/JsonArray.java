package app.core.util.json;

import com.prinorix.helpers.json.JSONException;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A JSON array as a list of the values {@link JsonMap} holds. It parses JSON text, is built from
 * collections or arrays, and prints itself as JSON text with {@link #toString()}.
 */
public class JsonArray {

    /**
     * The elements. {@link #list} and {@link #items} are the same list.
     */
    public final List<Object> values = new ArrayList<>();
    public final List<Object> list = values;
    public final List<Object> items = values;

    public JsonArray() {
    }

    /**
     * Parses JSON text that holds an array.
     *
     * @throws JSONException when the text is not a JSON array
     */
    public JsonArray(String json) {
        Object value = new JsonParser(json).nextValue();
        if (!(value instanceof JsonArray)) {
            throw new JSONException("A JSONArray text must start with '['");
        }
        values.addAll(((JsonArray) value).values);
    }

    /**
     * The elements of the collection; null gives an empty array.
     */
    public JsonArray(Collection<?> collection) {
        if (collection != null) {
            for (Object element : collection) {
                values.add(JsonMap.wrapElement(element));
            }
        }
    }

    /**
     * The elements of a collection, an array, a JSON array or JSON array text.
     *
     * @throws JSONException for any other value
     */
    public JsonArray(Object source) {
        if (source instanceof JsonArray) {
            values.addAll(((JsonArray) source).values);
        } else if (source instanceof Collection) {
            for (Object element : (Collection<?>) source) {
                values.add(JsonMap.wrapElement(element));
            }
        } else if (source != null && source.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(source); i++) {
                values.add(JsonMap.wrapElement(Array.get(source, i)));
            }
        } else if (source instanceof String) {
            values.addAll(new JsonArray((String) source).values);
        } else {
            throw new JSONException("JSONArray initial value should be a string or collection or array.");
        }
    }

    public int length() {
        return values.size();
    }

    /**
     * @throws JSONException when the index is out of range
     */
    public Object get(int index) {
        if (index < 0 || index >= values.size()) {
            throw new JSONException("JSONArray[" + index + "] not found.");
        }
        return values.get(index);
    }

    /**
     * Appends the value, maps and collections as JSON objects and arrays.
     */
    public JsonArray put(Object value) {
        values.add(JsonMap.wrap(value));
        return this;
    }

    /**
     * @throws JSONException when the element is not a JSON object
     */
    public JsonMap getJsonMap(int index) {
        Object value = get(index);
        if (value instanceof JsonMap) {
            return (JsonMap) value;
        }
        throw new JSONException("JSONArray[" + index + "] is not a JSONObject.");
    }

    public JsonMap getObject(int index) {
        return getJsonMap(index);
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                out.append(',');
            }
            out.append(JsonMap.valueToString(values.get(i)));
        }
        return out.append(']').toString();
    }
}
