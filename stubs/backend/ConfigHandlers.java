/*
 * Stand-in for the app's backend API, which can't be had here: its configuration and sections.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The backend stand-in's answers about the app's layout: the initial configuration
 * (InitialConfigurationContent: requests, sections, menu, forms, services, authentication and the
 * signed-in user) and one section (SectionContent), of the catalogue or made for a search.
 */
final class ConfigHandlers {

    /**
     * The object types a search section offers a row for, with the row titles.
     */
    private static final String[][] SEARCH_ROWS = {
            {"show", "Shows"}, {"video", "Videos"}, {"collection", "Collections"}, {"playlist", "Playlists"},
            {"station", "Radio"}, {"book", "Books"}, {"game", "Games"}};

    private ConfigHandlers() {
    }

    static void register(BackendServer server) {
        server.route("getconfiguration", ConfigHandlers::configuration);
        server.route("get_section", ConfigHandlers::section);
    }

    static JsonElement configuration(BackendServer.Call call) {
        Catalogue catalogue = call.server.catalogue;
        JsonObject config = new JsonObject();
        config.add("requests", call.server.requests.deepCopy());
        for (String part : new String[]{"sections", "menu", "forms", "services", "authentication", "messages_on", "social"}) {
            if (catalogue.data.has(part)) {
                config.add(part, catalogue.data.get(part).deepCopy());
            }
        }
        Accounts.User user = call.user();
        if (user != null) {
            JsonArray objects = new JsonArray();
            objects.add(Accounts.toJson(user, call.get("token")));
            config.add("objects", objects);
        }
        return config;
    }

    /**
     * The catalogue's section of the given section_id; for "search", a section with one row for
     * each object type that the key (and the section_filter, an object type) finds; for a post,
     * user, hashtag or category, the section of the one of the call's id (SocialHandlers); for
     * "poll", the section of the poll of the given id.
     */
    static JsonElement section(BackendServer.Call call) throws BackendServer.Failure {
        String sectionId = call.require("section_id");
        if (sectionId.equals("search")) {
            return searchSection(call);
        }
        if (sectionId.equals("poll")) {
            return AdHandlers.pollSection(call);
        }
        JsonObject social = SocialHandlers.section(call, sectionId);
        if (social != null) {
            return social;
        }
        JsonObject section = call.server.catalogue.section(sectionId);
        if (section == null) {
            throw new BackendServer.Failure(404, "no section " + sectionId);
        }
        return section.deepCopy();
    }

    private static JsonObject searchSection(BackendServer.Call call) throws BackendServer.Failure {
        String key = call.get("key") != null ? call.get("key") : call.require("id");
        String filter = call.get("section_filter");
        JsonObject section = new JsonObject();
        section.addProperty("section_id", "search");
        section.addProperty("section", "search");
        section.addProperty("title", "Search");
        JsonArray rows = new JsonArray();
        for (String[] row : SEARCH_ROWS) {
            if (filter != null && !filter.equalsIgnoreCase(row[0])) {
                continue;
            }
            Map<String, String> filters = new LinkedHashMap<>();
            filters.put("key", key);
            filters.put("object_type", row[0]);
            if (call.server.catalogue.find(filters, call.user()).isEmpty()) {
                continue;
            }
            JsonObject parameters = new JsonObject();
            filters.forEach(parameters::addProperty);
            JsonObject content = new JsonObject();
            content.addProperty("title", row[1]);
            content.addProperty("style", "table");
            content.addProperty("method", "GET");
            content.addProperty("endpoint", "search");
            content.add("parameters", parameters);
            rows.add(content);
        }
        section.add("rows", rows);
        return section;
    }
}
