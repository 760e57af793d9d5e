/*
 * Stand-in for the Kochava attribution SDK, which no registry serves. An event it is handed is queued as a
 * payload on the tracker's job scheduler (see Tracker); only the members the app calls are here.
 */
package com.kochava.tracker.events;

import com.kochava.tracker.Tracker;

import org.json.JSONException;
import org.json.JSONObject;

public final class Event implements EventApi {

    public final String eventName;
    public final JSONObject data = new JSONObject();

    private Event(String eventName) {
        this.eventName = eventName;
    }

    public static EventApi buildWithEventType(EventType type) {
        return new Event(type.eventName);
    }

    public static EventApi buildWithEventName(String name) {
        return new Event(name);
    }

    private void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            android.util.Log.w("Kochava", e);
        }
    }

    @Override
    public void mergeCustomDictionary(JSONObject custom) {
        java.util.Iterator<String> keys = custom.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, custom.opt(key));
        }
    }

    @Override
    public void setPrice(double price) {
        put("price", price);
    }

    @Override
    public void setName(String name) {
        put("name", name);
    }

    @Override
    public void setCurrency(String currency) {
        put("currency", currency);
    }

    @Override
    public void setContentId(String contentId) {
        put("content_id", contentId);
    }

    @Override
    public void setGooglePlayReceipt(String receiptData, String receiptSignature) {
        put("receipt", receiptData);
        put("receipt_signature", receiptSignature);
    }

    /** Queues the event's payload on the tracker; before the tracker starts it is ignored as the SDK would. */
    @Override
    public void send() {
        if (Tracker.getInstance().isStarted()) {
            JSONObject event = new JSONObject();
            try {
                event.put("event_name", eventName);
                event.put("event_data", data);
            } catch (JSONException e) {
                android.util.Log.w("Kochava", e);
            }
            Tracker.getInstance().controller.queuePayload("event", event);
        }
    }
}
