/*
 * Stand-in for the app's backend API, which can't be had here: the unlock of locked content.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The backend stand-in's media unlock (get_media_unlock): an item whose required permissions the
 * signed-in user holds (the permissions the user's record carries, never those the call sends) is
 * answered itself, for the app to open; any other is answered with a product offering cue: to a
 * signed-out user, sign in or cancel; to a signed-in one, the video service's products that would
 * unlock it, or cancel.
 */
final class UnlockHandlers {

    private UnlockHandlers() {
    }

    static void register(BackendServer server) {
        server.route("get_media_unlock", UnlockHandlers::unlock);
    }

    static JsonElement unlock(BackendServer.Call call) throws BackendServer.Failure {
        String id = call.require("id");
        JsonObject item = call.server.catalogue.get(id);
        if (item == null) {
            throw new BackendServer.Failure(404, "no item " + id);
        }
        Accounts.User user = call.user();
        JsonArray required = item.has("required_permissions") ? item.getAsJsonArray("required_permissions") : new JsonArray();
        Set<JsonElement> held = new HashSet<>();
        if (user != null) {
            Accounts.toJson(user, null).getAsJsonArray("permissions").forEach(held::add);
        }
        return BackendServer.objects(required.isEmpty() || unlocks(required, held) ? call.present(item) : offeringCue(call, item, user, required));
    }

    /**
     * Whether the permissions hold one of the alternatives, each of which needs all its members.
     */
    private static boolean unlocks(JsonArray alternatives, Set<JsonElement> permissions) {
        for (JsonElement alternative : alternatives) {
            Set<JsonElement> needed = new HashSet<>();
            alternative.getAsJsonArray().forEach(needed::add);
            if (permissions.containsAll(needed)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject offeringCue(BackendServer.Call call, JsonObject item, Accounts.User user, JsonArray required) {
        JsonObject offering = new JsonObject();
        offering.addProperty("type", "product_offering");
        JsonArray options = new JsonArray();
        if (user == null) {
            offering.addProperty("notice", "Sign in to watch " + Catalogue.text(item, "name") + ".");
            options.add(option("Sign in", "nav://loginregister"));
        } else {
            JsonArray products = new JsonArray();
            for (JsonElement product : products(call.server.catalogue)) {
                JsonArray permissions = product.getAsJsonObject().getAsJsonArray("permissions");
                Set<JsonElement> granted = new HashSet<>();
                permissions.forEach(granted::add);
                if (unlocks(required, granted)) {
                    products.add(product.deepCopy());
                }
            }
            offering.add("packages", products);
            offering.addProperty("prompt", "Choose how to watch " + Catalogue.text(item, "name") + ".");
            offering.addProperty("notice", "Payment is taken by the store; cancel at any time.");
            offering.addProperty("has_active_payment_profile", false);
        }
        options.add(option("Cancel", "local://cancel"));
        offering.add("options", options);
        JsonArray featured = new JsonArray();
        featured.add(call.present(item));
        offering.add("featured", featured);
        JsonArray packages = new JsonArray();
        packages.add(offering);
        JsonObject cue = new JsonObject();
        cue.addProperty("type", "cue");
        cue.addProperty("id", "unlock-" + Catalogue.text(item, "id"));
        cue.addProperty("cue_type", "product_offering");
        cue.addProperty("num_iterations", 1);
        cue.addProperty("seek", "0");
        cue.add("packages", packages);
        return cue;
    }

    /**
     * The products of the catalogue's video service.
     */
    static JsonArray products(Catalogue catalogue) {
        JsonObject video = catalogue.data.getAsJsonObject("services").getAsJsonObject("video");
        return video.has("products") ? video.getAsJsonArray("products") : new JsonArray();
    }

    private static JsonObject option(String text, String link) {
        JsonObject option = new JsonObject();
        option.addProperty("text", text);
        option.addProperty("link", link);
        return option;
    }
}
