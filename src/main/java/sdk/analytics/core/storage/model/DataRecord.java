package sdk.analytics.core.storage.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stored record of the tracker: a JSON object that is kept as its text.
 */
public final class DataRecord {

    public final JSONObject json;

    public DataRecord(JSONObject json) {
        this.json = json;
    }

    /** The record stored as the given text; text that is not a JSON object gives an empty record. */
    public static DataRecord fromText(String text) {
        try {
            return new DataRecord(text == null ? new JSONObject() : new JSONObject(text));
        } catch (JSONException e) {
            return new DataRecord(new JSONObject());
        }
    }

    public String optString(String key, String fallback) {
        return json.optString(key, fallback);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
