/*
 * Stand-in for the app's backend API, which can't be had here: its content queries.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's content queries: search and the home rows (DataContent), the assets of a
 * show or collection (ShowAssetsContent, with suggestions and the show's messages), and the
 * tracks of a radio station, which advance per listening session.
 */
final class ContentHandlers {

    private ContentHandlers() {
    }

    static void register(BackendServer server) {
        server.route("search", ContentHandlers::search);
        server.route("assets_show", ContentHandlers::assets);
        server.route("assets_collection", ContentHandlers::assets);
        server.route("radio_play", call -> radioTrack(call, false));
        server.route("radio_advance", call -> radioTrack(call, true));
    }

    /**
     * The objects that the call's filters find (see Catalogue.find), one page of them.
     */
    static JsonElement search(BackendServer.Call call) {
        return call.page(call.server.catalogue.find(call.params, call.user()));
    }

    /**
     * The children of parent_id, of the group that group_by and group_filter name (a season), one
     * page of them, with the parent; with getrelatedobjects, up to r_max suggestions of the
     * parent's type, same category first; with add_messages, the messages for the parent.
     */
    static JsonElement assets(BackendServer.Call call) throws BackendServer.Failure {
        Catalogue catalogue = call.server.catalogue;
        JsonObject parent = catalogue.get(call.require("parent_id"));
        if (parent == null) {
            throw new BackendServer.Failure(404, "no " + call.get("parent_type") + " " + call.get("parent_id"));
        }
        List<JsonObject> children = catalogue.children(parent);
        String groupBy = call.get("group_by");
        String groupFilter = call.get("group_filter");
        if (groupBy != null && groupFilter != null) {
            children.removeIf(child -> !groupFilter.equals(Catalogue.text(child, groupBy)));
        }
        JsonObject content = call.page(children);
        content.add("parent", call.present(parent));
        if (call.number("getrelatedobjects", 0) > 0) {
            JsonObject suggested = new JsonObject();
            suggested.add("objects", suggestions(call, parent, call.number("r_max", 5)));
            content.add("suggested", suggested);
        }
        if (call.number("add_messages", 0) > 0) {
            content.add("messages", messages(catalogue, Catalogue.text(parent, "id")));
        }
        return content;
    }

    /**
     * Other objects of the item's type, those of its category first, at most max of them.
     */
    static JsonArray suggestions(BackendServer.Call call, JsonObject item, int max) {
        Map<String, String> filters = new HashMap<>();
        filters.put("object_type", Catalogue.text(item, "type"));
        List<JsonObject> found = call.server.catalogue.find(filters, call.user());
        List<JsonObject> ordered = new ArrayList<>();
        String category = Catalogue.text(item, "category");
        for (JsonObject object : found) {
            if (category != null && category.equals(Catalogue.text(object, "category"))) {
                ordered.add(object);
            }
        }
        for (JsonObject object : found) {
            if (!ordered.contains(object)) {
                ordered.add(object);
            }
        }
        ordered.remove(item);
        JsonArray objects = new JsonArray();
        for (int i = 0; i < ordered.size() && i < max; i++) {
            objects.add(call.present(ordered.get(i)));
        }
        return objects;
    }

    private static JsonArray messages(Catalogue catalogue, String context) {
        JsonArray messages = new JsonArray();
        for (JsonElement message : catalogue.array("messages")) {
            if (context.equals(Catalogue.text(message.getAsJsonObject(), "context"))) {
                JsonObject copy = message.getAsJsonObject().deepCopy();
                if (copy.has("media")) {
                    copy.add("media", catalogue.withMedia(copy.getAsJsonObject("media")));
                }
                messages.add(copy);
            }
        }
        return messages;
    }

    /**
     * The track a station's listening session (its provider key) is at: radio_play keeps the
     * session's track, or starts at the first; radio_advance moves on to the next, round the list.
     * The track says whether the signed-in user liked it.
     */
    static JsonElement radioTrack(BackendServer.Call call, boolean advance) throws BackendServer.Failure {
        Catalogue catalogue = call.server.catalogue;
        String stationId = call.require("station_id");
        JsonObject station = catalogue.get(stationId);
        if (station == null || !station.has("tracks")) {
            throw new BackendServer.Failure(404, "no station " + stationId);
        }
        JsonArray tracks = station.getAsJsonArray("tracks");
        String session = stationId + "/" + call.get("provider");
        Integer position = catalogue.stationPositions.get(session);
        if (position == null) {
            position = 0;
        } else if (advance) {
            position = (position + 1) % tracks.size();
        }
        catalogue.stationPositions.put(session, position);
        JsonObject track = catalogue.withMedia(tracks.get(position).getAsJsonObject());
        track.addProperty("station_id", stationId);
        track.addProperty("is_liked", call.user() != null && call.user().likedTracks.contains(Catalogue.text(track, "track_id")));
        JsonArray objects = new JsonArray();
        objects.add(track);
        JsonObject content = new JsonObject();
        content.add("objects", objects);
        content.addProperty("num_results", 1);
        content.addProperty("total_results", tracks.size());
        return content;
    }
}
