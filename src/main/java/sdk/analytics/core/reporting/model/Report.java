package sdk.analytics.core.reporting.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.analytics.core.storage.model.DataRecord;

/**
 * A report of the tracker, ready to be queued as a payload: its type, the values it counts and
 * the record it is about.
 */
public final class Report {

    public final int type;
    public final long[] values;
    public final DataRecord record;

    public Report(int type, long[] values, DataRecord record) {
        this.type = type;
        this.values = values;
        this.record = record;
    }

    /** The payload text: the record with the type and values added. */
    public String toPayload() {
        try {
            JSONObject payload = new JSONObject(record.toString());
            JSONArray counts = new JSONArray();
            for (long value : values) {
                counts.put(value);
            }
            payload.put("type", type);
            payload.put("values", counts);
            return payload.toString();
        } catch (JSONException e) {
            return record.toString();
        }
    }
}
