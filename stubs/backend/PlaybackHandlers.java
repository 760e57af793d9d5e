/*
 * Stand-in for the app's backend API, which can't be had here: its playback events.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * The backend stand-in's playback events: a started, progressing or finished view updates the
 * signed-in user's recently watched list and watch progress (BooleanContent, or on finish the
 * next episode and suggestions as VideoSuggestionsContent); next and previous answer the item
 * beside the played one in its show, collection or playlist, and jump the first of the next
 * season (DataContent).
 */
final class PlaybackHandlers {

    private static final int RECENT_MAX = 20;

    private PlaybackHandlers() {
    }

    static void register(BackendServer server) {
        server.route("video_start", PlaybackHandlers::start);
        server.route("increment_views", PlaybackHandlers::progress);
        server.route("finish_view", PlaybackHandlers::finish);
        server.route("next", call -> neighbour(call, 1));
        server.route("previous", call -> neighbour(call, -1));
        server.route("jump", PlaybackHandlers::jump);
    }

    static JsonElement start(BackendServer.Call call) throws BackendServer.Failure {
        Accounts.User user = call.user();
        if (user != null) {
            watched(user, item(call));
        }
        return value(true);
    }

    /**
     * Records the seconds watched that the event parameters give (live views send 0).
     */
    static JsonElement progress(BackendServer.Call call) throws BackendServer.Failure {
        JsonObject item = item(call);
        Accounts.User user = call.user();
        if (user != null) {
            watched(user, item);
            double seconds = eventNumber(call, "seconds_watched");
            if (seconds > 0) {
                user.watched.put(Catalogue.text(item, "id"), seconds);
            }
        }
        return value(true);
    }

    /**
     * Marks the item watched to its end, and answers what to play next and what else to watch.
     */
    static JsonElement finish(BackendServer.Call call) throws BackendServer.Failure {
        JsonObject item = item(call);
        Accounts.User user = call.user();
        if (user != null) {
            String id = Catalogue.text(item, "id");
            watched(user, item);
            user.completed.add(id);
            user.watched.put(id, item.has("duration") ? item.get("duration").getAsDouble() : eventNumber(call, "seconds_watched"));
        }
        JsonObject content = new JsonObject();
        JsonObject next = new JsonObject();
        next.add("objects", neighbours(call, item, 1));
        content.add("next", next);
        JsonObject suggested = new JsonObject();
        suggested.add("objects", ContentHandlers.suggestions(call, item, 5));
        content.add("suggested", suggested);
        return content;
    }

    static JsonElement neighbour(BackendServer.Call call, int step) throws BackendServer.Failure {
        JsonArray objects = neighbours(call, item(call), step);
        JsonObject content = new JsonObject();
        content.add("objects", objects);
        content.addProperty("num_results", objects.size());
        content.addProperty("total_results", objects.size());
        return content;
    }

    /**
     * Jumps to the first item of the next season of the played item's show (DataContent); empty
     * in the last season and for items without seasons.
     */
    static JsonElement jump(BackendServer.Call call) throws BackendServer.Failure {
        JsonObject item = item(call);
        Catalogue catalogue = call.server.catalogue;
        JsonArray objects = new JsonArray();
        for (JsonObject episode : catalogue.children(catalogue.get(Catalogue.text(item, "parent_id")))) {
            if (item.has("season_num") && episode.has("season_num")
                    && episode.get("season_num").getAsInt() > item.get("season_num").getAsInt()) {
                objects.add(call.present(episode));
                break;
            }
        }
        JsonObject content = new JsonObject();
        content.add("objects", objects);
        content.addProperty("num_results", objects.size());
        content.addProperty("total_results", objects.size());
        return content;
    }

    /**
     * The item step places away in the parent the call names (else the item's own parent); empty
     * at either end.
     */
    private static JsonArray neighbours(BackendServer.Call call, JsonObject item, int step) {
        Catalogue catalogue = call.server.catalogue;
        String parentId = call.get("parent_id") != null ? call.get("parent_id") : Catalogue.text(item, "parent_id");
        List<JsonObject> sequence = catalogue.children(catalogue.get(parentId));
        int index = sequence.indexOf(item) + step;
        JsonArray objects = new JsonArray();
        if (sequence.contains(item) && index >= 0 && index < sequence.size()) {
            JsonObject neighbour = call.present(sequence.get(index));
            if (parentId != null && !parentId.equals(Catalogue.text(neighbour, "parent_id"))) {
                neighbour.addProperty("parent_id", parentId);
                neighbour.addProperty("parent_type", call.get("parent_type"));
            }
            objects.add(neighbour);
        }
        return objects;
    }

    private static JsonObject item(BackendServer.Call call) throws BackendServer.Failure {
        String id = call.require("id");
        JsonObject item = call.server.catalogue.get(id);
        if (item == null) {
            throw new BackendServer.Failure(404, "no item " + id);
        }
        return item;
    }

    private static void watched(Accounts.User user, JsonObject item) {
        String id = Catalogue.text(item, "id");
        user.recent.remove(id);
        user.recent.addFirst(id);
        while (user.recent.size() > RECENT_MAX) {
            user.recent.removeLast();
        }
    }

    private static double eventNumber(BackendServer.Call call, String name) {
        try {
            JsonElement value = JsonParser.parseString(call.get("event_parameters")).getAsJsonObject().get(name);
            return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static JsonObject value(boolean value) {
        JsonObject content = new JsonObject();
        content.addProperty("value", value);
        return content;
    }
}
