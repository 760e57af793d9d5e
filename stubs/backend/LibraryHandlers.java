/*
 * Stand-in for the app's backend API, which can't be had here: the user's playlists and favourites.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's library calls: the signed-in user's playlists (listed, made, added to and
 * taken from; emptying one deletes it and says "last item"), the items of a playlist named by its
 * id (ExtendedPlaylistContent, the catalogue's or a user's), the user's favourites and recently
 * watched items.
 */
final class LibraryHandlers {

    private LibraryHandlers() {
    }

    static void register(BackendServer server) {
        server.route("playlists", LibraryHandlers::playlists);
        server.route("playlists_add", LibraryHandlers::addToPlaylist);
        server.route("playlists_delete", LibraryHandlers::removeFromPlaylist);
        server.route("assets_playlist", LibraryHandlers::playlistItems);
        server.route("favorites", call -> call.page(objects(call, call.requireUser().favourites)));
        server.route("favorites_add", call -> changeFavourite(call, true));
        server.route("favorites_delete", call -> changeFavourite(call, false));
        server.route("recent_get", call -> call.page(objects(call, call.requireUser().recent)));
    }

    static JsonElement playlists(BackendServer.Call call) throws BackendServer.Failure {
        Accounts.User user = call.requireUser();
        Map<String, String> filters = new HashMap<>();
        filters.put("object_type", "playlist");
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject playlist : call.server.catalogue.find(filters, user)) {
            if (user.id.equals(Catalogue.text(playlist, "owner"))) {
                own.add(playlist);
            }
        }
        return call.page(own);
    }

    /**
     * With parent_name, makes a playlist of that name holding the item id (the new playlist and
     * its items); with parent_id, adds the item to that playlist of the user's (a yes or no).
     */
    static JsonElement addToPlaylist(BackendServer.Call call) throws BackendServer.Failure {
        Accounts.User user = call.requireUser();
        Catalogue catalogue = call.server.catalogue;
        String id = call.require("id");
        if (catalogue.get(id) == null) {
            throw new BackendServer.Failure(404, "no item " + id);
        }
        if (call.get("parent_id") == null) {
            JsonObject playlist = new JsonObject();
            playlist.addProperty("type", "playlist");
            playlist.addProperty("id", "pl-" + user.id + "-" + ++user.playlistCount);
            playlist.addProperty("name", call.get("parent_name") != null ? call.get("parent_name") : "My playlist");
            playlist.addProperty("owner", user.id);
            JsonArray items = new JsonArray();
            items.add(id);
            playlist.add("items", items);
            catalogue.add(playlist);
            return playlistContent(call, playlist);
        }
        JsonArray items = ownPlaylist(call, user).getAsJsonArray("items");
        boolean added = !items.contains(new JsonPrimitive(id));
        if (added) {
            items.add(id);
        }
        return PlaybackHandlers.value(added);
    }

    /**
     * Takes the item out of the user's playlist; the playlist that this empties is deleted and the
     * answer says "last item".
     */
    static JsonElement removeFromPlaylist(BackendServer.Call call) throws BackendServer.Failure {
        Accounts.User user = call.requireUser();
        JsonObject playlist = ownPlaylist(call, user);
        JsonArray items = playlist.getAsJsonArray("items");
        if (!items.remove(new JsonPrimitive(call.require("id")))) {
            throw new BackendServer.Failure(404, "not in the playlist: " + call.get("id"));
        }
        JsonObject content = new JsonObject();
        JsonArray objects = new JsonArray();
        if (items.isEmpty()) {
            call.server.catalogue.remove(Catalogue.text(playlist, "id"));
            content.addProperty("msg", "last item removed, playlist deleted");
        } else {
            objects.add(call.present(playlist));
            content.addProperty("msg", "item removed");
        }
        content.add("objects", objects);
        content.addProperty("num_results", objects.size());
        content.addProperty("total_results", objects.size());
        return content;
    }

    static JsonElement playlistItems(BackendServer.Call call) throws BackendServer.Failure {
        JsonObject playlist = call.server.catalogue.get(call.require("parent_id"));
        if (playlist == null || !"playlist".equals(Catalogue.text(playlist, "type"))) {
            throw new BackendServer.Failure(404, "no playlist " + call.get("parent_id"));
        }
        return playlistContent(call, playlist);
    }

    /**
     * One page of the playlist's items, each with the playlist as its parent (as next and
     * previous give them), so that the app takes an item out of this playlist; with the playlist.
     */
    private static JsonObject playlistContent(BackendServer.Call call, JsonObject playlist) {
        JsonObject content = call.page(call.server.catalogue.children(playlist));
        for (JsonElement item : content.getAsJsonArray("objects")) {
            item.getAsJsonObject().addProperty("parent_id", Catalogue.text(playlist, "id"));
            item.getAsJsonObject().addProperty("parent_type", "playlist");
        }
        content.add("playlist", call.present(playlist));
        Accounts.User user = call.user();
        boolean own = user != null && user.id.equals(Catalogue.text(playlist, "owner"));
        content.addProperty("user_permission", own ? "owner" : "view");
        return content;
    }

    private static JsonObject ownPlaylist(BackendServer.Call call, Accounts.User user) throws BackendServer.Failure {
        JsonObject playlist = call.server.catalogue.get(call.require("parent_id"));
        if (playlist == null || !"playlist".equals(Catalogue.text(playlist, "type"))) {
            throw new BackendServer.Failure(404, "no playlist " + call.get("parent_id"));
        }
        if (!user.id.equals(Catalogue.text(playlist, "owner"))) {
            throw new BackendServer.Failure(403, "not your playlist");
        }
        return playlist;
    }

    static JsonElement changeFavourite(BackendServer.Call call, boolean add) throws BackendServer.Failure {
        Accounts.User user = call.requireUser();
        String id = call.require("id");
        if (call.server.catalogue.get(id) == null) {
            throw new BackendServer.Failure(404, "no item " + id);
        }
        return PlaybackHandlers.value(add ? user.favourites.add(id) : user.favourites.remove(id));
    }

    /**
     * The catalogue objects of the ids, in their order, leaving out those no longer there.
     */
    private static List<JsonObject> objects(BackendServer.Call call, Iterable<String> ids) {
        List<JsonObject> objects = new ArrayList<>();
        for (String id : ids) {
            JsonObject object = call.server.catalogue.get(id);
            if (object != null) {
                objects.add(object);
            }
        }
        return objects;
    }
}
