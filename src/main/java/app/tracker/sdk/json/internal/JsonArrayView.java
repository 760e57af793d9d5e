package app.tracker.sdk.json.internal;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSON array as the tracker logs it: printed with indents for reading.
 */
public final class JsonArrayView {

    public final JSONArray json;

    public JsonArrayView(JSONArray json) {
        this.json = json;
    }

    public String toJsonString() {
        try {
            return json.toString(2);
        } catch (JSONException e) {
            return json.toString();
        }
    }
}
