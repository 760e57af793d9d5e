package app.tracker.sdk.json.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object as the tracker logs it: printed with indents for reading.
 */
public final class JsonObjectView {

    public final JSONObject json;

    public JsonObjectView(JSONObject json) {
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
