/*
 * Stand-in for the app's backend API, which can't be had here: the catalogue it answers from.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The backend stand-in's content: loads catalogue.json (the objects, in the app's snake_case
 * shape, and the sections, menu, forms and lists of the configuration), finds and filters objects,
 * lists a container's children, and presents an object as a user sees it. Playlists that users
 * make are kept here beside the catalogue's own.
 */
final class Catalogue {

    static final String FILE = "stubs/backend/catalogue.json";

    /**
     * Fields the catalogue keeps for itself and never sends.
     */
    private static final String[] INTERNAL = {"items", "tracks", "owner", "featured"};

    /**
     * The catalogue file's configuration parts: sections, menu, forms, services, names, avatars,
     * messages, messages_on.
     */
    final JsonObject data;
    private final Map<String, JsonObject> objects = new LinkedHashMap<>();
    /**
     * The track index each radio listening session is at.
     */
    final Map<String, Integer> stationPositions = new HashMap<>();
    /**
     * The server's own address, which relative media addresses are resolved against.
     */
    String base = "";

    private Catalogue(JsonObject data) {
        this.data = data;
        for (JsonElement element : data.getAsJsonArray("objects")) {
            add(element.getAsJsonObject());
        }
    }

    /**
     * Reads catalogue.json from the source tree, or from the class path when run elsewhere.
     */
    static Catalogue load() throws IOException {
        File file = new File(FILE);
        InputStream in = file.isFile() ? Files.newInputStream(file.toPath()) : Catalogue.class.getResourceAsStream("catalogue.json");
        if (in == null) {
            throw new IOException("no " + FILE);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Catalogue(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    JsonObject get(String id) {
        return id == null ? null : objects.get(id);
    }

    void add(JsonObject object) {
        objects.put(text(object, "id"), object);
    }

    void remove(String id) {
        objects.remove(id);
    }

    /**
     * Removes the playlists the user made.
     */
    void removeOwnedBy(String userId) {
        objects.values().removeIf(object -> userId.equals(text(object, "owner")));
    }

    /**
     * The objects that pass every filter the call gives: id, object_type, video_type (non_episode
     * for any but episodes), category, featured, parent_id and key (a word in the name or
     * description). A user's own playlists are only found by that user.
     */
    List<JsonObject> find(Map<String, String> filters, Accounts.User user) {
        String key = isSet(filters.get("key")) ? lower(filters.get("key")) : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject object : objects.values()) {
            String owner = text(object, "owner");
            if (owner != null && (user == null || !owner.equals(user.id))) {
                continue;
            }
            if (!matches(object, "id", filters.get("id")) || !matches(object, "type", filters.get("object_type"))
                    || ("non_episode".equals(filters.get("video_type")) ? "episode".equals(text(object, "video_type"))
                            : !matches(object, "video_type", filters.get("video_type")))
                    || !matches(object, "category", filters.get("category"))
                    || !matches(object, "parent_id", filters.get("parent_id"))
                    || (isSet(filters.get("featured")) && !object.has("featured"))) {
                continue;
            }
            if (key != null && !lower(text(object, "name")).contains(key) && !lower(text(object, "description")).contains(key)) {
                continue;
            }
            found.add(object);
        }
        return found;
    }

    /**
     * A show's episodes in season and episode order, or the items of a collection, playlist or
     * station, in their order.
     */
    List<JsonObject> children(JsonObject parent) {
        List<JsonObject> children = new ArrayList<>();
        if (parent == null) {
            return children;
        }
        if (parent.has("items")) {
            for (JsonElement id : parent.getAsJsonArray("items")) {
                JsonObject child = get(id.getAsString());
                if (child != null) {
                    children.add(child);
                }
            }
            return children;
        }
        String id = text(parent, "id");
        for (JsonObject object : objects.values()) {
            if (id.equals(text(object, "parent_id"))) {
                children.add(object);
            }
        }
        children.sort(Comparator.comparingInt((JsonObject o) -> number(o, "season_num"))
                .thenComparingInt(o -> number(o, "episode_num")));
        return children;
    }

    /**
     * The catalogue section with the given section id, null when there is none.
     */
    JsonObject section(String sectionId) {
        for (JsonElement section : data.getAsJsonArray("sections")) {
            if (section.getAsJsonObject().get("section_id").getAsString().equals(sectionId)) {
                return section.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A copy of the object as the user sees it: without the catalogue's own fields, with the
     * number of its children, and with the user's favourite and watch state.
     */
    JsonObject present(JsonObject object, Accounts.User user) {
        JsonObject copy = withMedia(object);
        for (String field : INTERNAL) {
            copy.remove(field);
        }
        String type = text(object, "type");
        if ("show".equals(type) || "collection".equals(type) || "playlist".equals(type)) {
            copy.addProperty("children", children(object).size());
        }
        if (user != null) {
            String id = text(object, "id");
            copy.addProperty("favorite", user.favourites.contains(id));
            Double watched = user.watched.get(id);
            if (watched != null) {
                copy.addProperty("last_watched", watched);
                JsonObject state = new JsonObject();
                state.addProperty("watched_state", user.completed.contains(id) ? "completed" : "in_progress");
                copy.add("watched", state);
            }
        }
        return copy;
    }

    /**
     * A copy of the object whose relative media addresses (the "..._url" fields, given relative
     * to the server) point at this server's media files.
     */
    JsonObject withMedia(JsonObject object) {
        JsonObject copy = object.deepCopy();
        for (String field : object.keySet()) {
            JsonElement value = object.get(field);
            String address = field.endsWith("_url") && value.isJsonPrimitive() ? value.getAsString() : null;
            if (address != null && !address.contains("://")) {
                copy.addProperty(field, base + address.replaceFirst("^/+", ""));
            }
        }
        return copy;
    }

    JsonArray array(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    static String text(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int number(JsonObject object, String field) {
        try {
            return Integer.parseInt(text(object, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean matches(JsonObject object, String field, String wanted) {
        return !isSet(wanted) || wanted.equalsIgnoreCase(text(object, field));
    }

    private static boolean isSet(String value) {
        return value != null && !value.isEmpty() && !value.equals("null") && !value.equals("0");
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }
}
