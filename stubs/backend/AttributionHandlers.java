/*
 * Stand-in for the attribution service that the tracker's jobs send to (the Kochava tracker's
 * install, events and sessions): it records each payload it receives. It is not the real service.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * kochava/track keeps each payload posted to it (its JSON body) and answers success;
 * kochava/received lists the payloads kept so far whose fields have the values of the call's
 * parameters (an action, a device id).
 */
final class AttributionHandlers {

    private AttributionHandlers() {
    }

    static void register(BackendServer server) {
        JsonArray received = new JsonArray();
        server.route("kochava/track", call -> track(received, call));
        server.route("kochava/received", call -> received(received, call));
    }

    static JsonElement track(JsonArray received, BackendServer.Call call) throws BackendServer.Failure {
        JsonElement payload;
        try {
            payload = JsonParser.parseString(call.require("body"));
        } catch (RuntimeException e) {
            throw new BackendServer.Failure(400, "the payload is not JSON");
        }
        if (!payload.isJsonObject() || !payload.getAsJsonObject().has("action")) {
            throw new BackendServer.Failure(400, "the payload names no action");
        }
        synchronized (received) {
            received.add(payload);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "1");
        return answer;
    }

    static JsonElement received(JsonArray received, BackendServer.Call call) {
        JsonArray list = new JsonArray();
        synchronized (received) {
            for (JsonElement payload : received) {
                if (matches(payload.getAsJsonObject(), call)) {
                    list.add(payload.deepCopy());
                }
            }
        }
        return list;
    }

    /** Whether each of the call's parameters names a field the payload holds with that value. */
    private static boolean matches(JsonObject payload, BackendServer.Call call) {
        for (String name : call.params.keySet()) {
            JsonElement value = payload.get(name);
            if (value == null || !value.isJsonPrimitive() || !value.getAsString().equals(call.get(name))) {
                return false;
            }
        }
        return true;
    }
}
