/*
 * Stand-in for the Pritenix platform that the app's video collector reports to (its beacon, which
 * configures the collector, and the broker that takes its events), which can't be reached here. It
 * is not the real service.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * pritenix/config answers the collector's configuration of the configuration_id it is sent (one of
 * the catalogue's "pritenix" configurations), naming this server's broker as its event ingest;
 * pritenix/broker/getEpochMillis answers the server's clock; pritenix/broker keeps each event
 * message posted to it and answers each as delivered; pritenix/received lists the messages kept so
 * far whose fields have the values of the call's parameters (a configuration id, an event id).
 */
final class PritenixHandlers {

    private static final String BROKER = "pritenix/broker";

    private PritenixHandlers() {
    }

    static void register(BackendServer server) {
        JsonArray received = new JsonArray();
        server.route("pritenix/config", PritenixHandlers::config);
        server.route(BROKER + "/getEpochMillis", call -> epochMillis());
        server.route(BROKER, call -> receive(received, call));
        server.route("pritenix/received", call -> AttributionHandlers.received(received, call));
    }

    static JsonElement config(BackendServer.Call call) throws BackendServer.Failure {
        String id = call.require("configuration_id");
        for (JsonElement configuration : call.server.catalogue.array("pritenix")) {
            if (id.equals(Catalogue.text(configuration.getAsJsonObject(), "configuration_id"))) {
                JsonObject answer = configuration.getAsJsonObject().deepCopy();
                JsonObject endpoints = new JsonObject();
                endpoints.addProperty("event_ingest", call.server.catalogue.base + BROKER + "/");
                answer.add("endpoints", endpoints);
                return answer;
            }
        }
        throw new BackendServer.Failure(404, "no configuration " + id);
    }

    static JsonElement epochMillis() {
        JsonObject answer = new JsonObject();
        answer.addProperty("epoch_millis", System.currentTimeMillis());
        return answer;
    }

    /**
     * Keeps the event messages of the posted list (its JSON body), each with its event id.
     */
    static JsonElement receive(JsonArray received, BackendServer.Call call) throws BackendServer.Failure {
        JsonArray messages;
        try {
            messages = JsonParser.parseString(call.require("body")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new BackendServer.Failure(400, "the body is no list of event messages");
        }
        JsonArray items = new JsonArray();
        for (JsonElement message : messages) {
            String eventId = message.isJsonObject() ? Catalogue.text(message.getAsJsonObject(), "event_id") : null;
            if (eventId == null) {
                throw new BackendServer.Failure(400, "an event message has no event_id");
            }
            JsonObject item = new JsonObject();
            item.addProperty("event_id", eventId);
            item.addProperty("status", "delivered");
            item.addProperty("status_code", "200");
            items.add(item);
        }
        synchronized (received) {
            received.addAll(messages);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("has_errors", "false");
        answer.addProperty("item_count", String.valueOf(items.size()));
        answer.addProperty("status_code", "200");
        answer.add("items", items);
        return answer;
    }
}
