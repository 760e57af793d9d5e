package app.core.util.json;

import com.prinorix.helpers.json.JSONException;

import app.config.PlistUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object as an ordered map of names to values: Strings, Booleans, Numbers, nested
 * {@link JsonMap}s and {@link JsonArray}s, and {@link #EMPTY} for JSON null. It parses JSON text,
 * is built from maps or plain objects, and prints itself as JSON text with {@link #toString()}.
 */
public class JsonMap {

    /**
     * The JSON null value; it prints as null.
     */
    public static final Object EMPTY = new Object() {
        @Override
        public String toString() {
            return "null";
        }
    };

    /**
     * The members, in the order they were put. {@link #values} is the same map.
     */
    public final Map<String, Object> map = new LinkedHashMap<>();
    public final Map<String, Object> values = map;

    public JsonMap() {
    }

    /**
     * Parses JSON text that holds an object.
     *
     * @throws JSONException when the text is not a JSON object
     */
    public JsonMap(String json) {
        Object value = new JsonParser(json).nextValue();
        if (!(value instanceof JsonMap)) {
            throw new JSONException("A JSONObject text must begin with '{'");
        }
        map.putAll(((JsonMap) value).map);
    }

    /**
     * Copies the entries of the map, leaving out null values; null gives an empty object.
     */
    public JsonMap(Map<?, ?> source) {
        if (source != null) {
            for (Map.Entry<?, ?> entry : source.entrySet()) {
                if (entry.getValue() != null) {
                    map.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
                }
            }
        }
    }

    /**
     * The fields of an entity or other object, as the app's JSON form of it holds them.
     */
    public JsonMap(Object bean) {
        this(bean == null ? "{}" : PlistUtils.buildGson().toJson(bean));
    }

    /**
     * The value, or null when there is none.
     */
    public Object get(String key) {
        return map.get(key);
    }

    public Object getValue(String key) {
        return get(key);
    }

    public boolean has(String key) {
        return map.containsKey(key);
    }

    public int length() {
        return map.size();
    }

    public Iterator<String> keys() {
        return map.keySet().iterator();
    }

    /**
     * Puts the value, maps and collections as JSON objects and arrays; null removes the key.
     */
    public JsonMap put(String key, Object value) {
        if (key == null) {
            throw new JSONException("Null key.");
        }
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, wrap(value));
        }
        return this;
    }

    public JsonMap putValue(String key, Object value) {
        return put(key, value);
    }

    /**
     * Puts the value, or JSON null when it is null, so the key is always present.
     */
    public JsonMap putNullable(String key, Object value) {
        return put(key, value != null ? value : EMPTY);
    }

    public JsonMap putList(String key, Collection<?> list) {
        return put(key, new JsonArray(list));
    }

    public JsonMap putCollection(String key, Collection<?> collection) {
        return put(key, new JsonArray(collection));
    }

    /**
     * @throws JSONException when the key is missing or JSON null
     */
    public String getString(String key) {
        Object value = map.get(key);
        if (value == null || value == EMPTY) {
            throw new JSONException("JSONObject[" + quote(key) + "] not found.");
        }
        return value instanceof String ? (String) value : String.valueOf(value);
    }

    /**
     * @throws JSONException when the value is not a JSON object
     */
    public JsonMap getJsonMap(String key) {
        Object value = map.get(key);
        if (value instanceof JsonMap) {
            return (JsonMap) value;
        }
        throw new JSONException("JSONObject[" + quote(key) + "] is not a JSONObject.");
    }

    public JsonMap getObject(String key) {
        return getJsonMap(key);
    }

    /**
     * @throws JSONException when the value is not a JSON array
     */
    public JsonArray getJsonArray(String key) {
        Object value = map.get(key);
        if (value instanceof JsonArray) {
            return (JsonArray) value;
        }
        throw new JSONException("JSONObject[" + quote(key) + "] is not a JSONArray.");
    }

    public JsonArray getArray(String key) {
        return getJsonArray(key);
    }

    /**
     * The value a bare JSON token stands for: true, false, null ({@link #EMPTY}), a number, or the
     * text itself.
     */
    public static Object parseValue(String token) {
        if (token == null || token.isEmpty()) {
            return token;
        }
        if (token.equalsIgnoreCase("true")) {
            return Boolean.TRUE;
        }
        if (token.equalsIgnoreCase("false")) {
            return Boolean.FALSE;
        }
        if (token.equalsIgnoreCase("null")) {
            return EMPTY;
        }
        char first = token.charAt(0);
        if ((first >= '0' && first <= '9') || first == '-') {
            try {
                if (token.indexOf('.') < 0 && token.indexOf('e') < 0 && token.indexOf('E') < 0) {
                    long number = Long.parseLong(token);
                    if (number == (int) number) {
                        return (int) number;
                    }
                    return number;
                }
                return Double.valueOf(token);
            } catch (NumberFormatException ignored) {
                return token;
            }
        }
        return token;
    }

    /**
     * The text as a JSON string literal, in double quotes with quotes, backslashes and control
     * characters escaped.
     */
    public static String quote(String text) {
        if (text == null) {
            return "\"\"";
        }
        StringBuilder out = new StringBuilder(text.length() + 2).append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"':
                case '\\':
                    out.append('\\').append(c);
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\t':
                    out.append("\\t");
                    break;
                case '\b':
                    out.append("\\b");
                    break;
                case '\f':
                    out.append("\\f");
                    break;
                default:
                    if (c < ' ') {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.append('"').toString();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (out.length() > 1) {
                out.append(',');
            }
            out.append(quote(entry.getKey())).append(':').append(valueToString(entry.getValue()));
        }
        return out.append('}').toString();
    }

    /**
     * Maps become JSON objects and collections or arrays JSON arrays; other values stay.
     */
    static Object wrap(Object value) {
        if (value == null) {
            return EMPTY;
        }
        if (value instanceof JsonMap || value instanceof JsonArray) {
            return value;
        }
        if (value instanceof Map) {
            return new JsonMap((Map<?, ?>) value);
        }
        if (value instanceof Collection || value.getClass().isArray()) {
            return new JsonArray(value);
        }
        return value;
    }

    /**
     * An element of a JSON array: as {@link #wrap} makes it, except that an entity or other object
     * of the app becomes the JSON object of its fields.
     */
    static Object wrapElement(Object value) {
        Object wrapped = wrap(value);
        boolean plain = wrapped == EMPTY || wrapped instanceof JsonMap || wrapped instanceof JsonArray || wrapped instanceof CharSequence
                || wrapped instanceof Number || wrapped instanceof Boolean || wrapped instanceof Character || wrapped instanceof Enum
                || wrapped.getClass().getName().startsWith("java.");
        return plain ? wrapped : new JsonMap(wrapped);
    }

    static String valueToString(Object value) {
        if (value == null || value == EMPTY) {
            return "null";
        }
        if (value instanceof JsonMap || value instanceof JsonArray) {
            return value.toString();
        }
        if (value instanceof Map || value instanceof Collection || value.getClass().isArray()) {
            return wrap(value).toString();
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            if (Double.isNaN(number) || Double.isInfinite(number)) {
                throw new JSONException("JSON does not allow non-finite numbers.");
            }
            return value.toString();
        }
        if (value instanceof Boolean) {
            return value.toString();
        }
        return quote(String.valueOf(value));
    }
}
