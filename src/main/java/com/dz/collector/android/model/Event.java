/*
 * Pairs an event type string with custom metadata held as a JSONArray. One constructor takes the
 * array as given; the other builds it from a map by keeping only the values. A null map, or a
 * JSONException while copying, leaves the metadata null.
 */
package com.dz.collector.android.model;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event {
    private String type;
    private JSONArray customMetadata;

    public Event(String type, JSONArray customMetadata) {
        this.type = type;
        this.customMetadata = customMetadata;
    }

    public JSONArray getCustomMetadata() {
        return customMetadata;
    }

    public String getType() {
        return this.type;
    }

    public Event(String type, HashMap<String, Object> metadata) {
        this.type = type;
        if (metadata != null) {
            try {
                // Copies the map's entries directly, so values are kept as they are rather than
                // re-parsed from text.
                JSONObject jsonObject = new JSONObject(metadata);
                // Keys come in whatever order the JSONObject iterates them, which need not match
                // the order entries were put in the map.
                Iterator<String> allKeys = jsonObject.keys();
                JSONArray jsonArray = new JSONArray();
                // Only values are kept; keys are dropped, so {"a":1,"b":"x"} becomes an array of 1
                // and "x" with no names.
                while (allKeys.hasNext()) {
                    String key = allKeys.next();
                    jsonArray.put(jsonObject.get(key));
                }
                // Assigned only after the loop finishes, so a failure partway never leaves a
                // half-filled array in the field.
                customMetadata = jsonArray;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
