/*
 * Stand-in for the app's backend API, which can't be had here: its accounts, forms and purchases.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's account calls: register and login (UserInfo with an auth token), the
 * user, the profile's name lists, avatars and update, the configured forms (PermissionCheckContent
 * with a form token) and their submissions, push device registration, and purchases, which are
 * recorded and always answered unpaid: the stand-in grants no entitlement.
 */
final class AccountHandlers {

    private AccountHandlers() {
    }

    static void register(BackendServer server) {
        server.route("register", AccountHandlers::register);
        server.route("login", AccountHandlers::login);
        server.route("user", call -> Accounts.toJson(call.requireUser(), call.get("token")));
        server.route("profile_names", call -> call.server.catalogue.data.get("names").deepCopy());
        server.route("profile_avatars", AccountHandlers::avatars);
        server.route("profile_update", AccountHandlers::updateProfile);
        server.route("form_get_handler", AccountHandlers::openForm);
        server.route("form_post_handler", AccountHandlers::submitForm);
        server.route("register_push_device", AccountHandlers::registerPushDevice);
        server.route("purchase", AccountHandlers::purchase);
    }

    /**
     * Stores the user (the user name defaults to the email's name part) and signs it in.
     */
    static JsonElement register(BackendServer.Call call) throws BackendServer.Failure {
        String email = call.require("email");
        String password = call.require("password");
        String username = call.get("username") != null ? call.get("username") : email.replaceAll("@.*", "");
        String screenName = call.get("screenname") != null ? call.get("screenname") : call.get("full_name");
        Accounts accounts = call.server.accounts;
        Accounts.User user = accounts.register(username, email, password, screenName);
        if (call.get("purchases") != null) {
            accounts.purchaseClaims.add(call.get("purchases"));
        }
        return Accounts.toJson(user, accounts.openSession(user));
    }

    /**
     * Signs in the user whose email or user name and password match what registration stored.
     */
    static JsonElement login(BackendServer.Call call) throws BackendServer.Failure {
        String name = call.get("email") != null ? call.get("email") : call.get("username");
        String password = call.get("password");
        if (name == null || password == null) {
            throw new BackendServer.Failure(401, "Invalid credentials");
        }
        Accounts accounts = call.server.accounts;
        Accounts.User user = accounts.login(name, password);
        return Accounts.toJson(user, accounts.openSession(user));
    }

    static JsonElement avatars(BackendServer.Call call) {
        List<JsonObject> avatars = new ArrayList<>();
        for (JsonElement avatar : call.server.catalogue.array("avatars")) {
            avatars.add(avatar.getAsJsonObject());
        }
        return call.page(avatars);
    }

    /**
     * Sets the signed-in user's avatar (an id of the avatar list) and screen name.
     */
    static JsonElement updateProfile(BackendServer.Call call) throws BackendServer.Failure {
        Accounts.User user = call.requireUser();
        String avatarId = call.get("avatar");
        if (avatarId != null) {
            JsonObject avatar = null;
            for (JsonElement element : call.server.catalogue.array("avatars")) {
                if (avatarId.equals(Catalogue.text(element.getAsJsonObject(), "id"))) {
                    avatar = element.getAsJsonObject();
                }
            }
            if (avatar == null) {
                throw new BackendServer.Failure(404, "no avatar " + avatarId);
            }
            user.avatarId = avatarId;
            user.avatar = Catalogue.text(call.server.catalogue.withMedia(avatar), "thumbnail_url");
        }
        if (call.get("screenname") != null) {
            user.screenName = call.get("screenname");
        }
        return Accounts.toJson(user, call.get("token"));
    }

    /**
     * A configured form with a fresh form token; the account forms are allowed only to a signed-in
     * user.
     */
    static JsonElement openForm(BackendServer.Call call) throws BackendServer.Failure {
        String name = call.require("form");
        JsonObject form = form(call, name);
        Accounts.User user = call.user();
        JsonObject content = new JsonObject();
        content.addProperty("permission", name);
        content.addProperty("allowed", user != null || !isAccountForm(name));
        JsonObject sent = new JsonObject();
        sent.addProperty("name", name);
        sent.addProperty("token", call.server.accounts.openForm(user));
        sent.add("rows", form.has("rows") ? form.get("rows").deepCopy() : new JsonArray());
        content.add("form", sent);
        return content;
    }

    /**
     * A form sent with a form token or an auth token: feedback is kept, profile_edit changes the
     * user's email, user name or screen name, delete_account deletes the user and its playlists.
     */
    static JsonElement submitForm(BackendServer.Call call) throws BackendServer.Failure {
        Accounts accounts = call.server.accounts;
        String token = call.get("token");
        Accounts.User user = accounts.byAnyToken(token);
        if (user == null && !accounts.isFormToken(token)) {
            throw new BackendServer.Failure(401, "Invalid session ID");
        }
        String name = call.require("form");
        form(call, name);
        if (isAccountForm(name) && user == null) {
            throw new BackendServer.Failure(401, "Invalid session ID");
        }
        JsonObject content = new JsonObject();
        switch (name) {
            case "feedback":
                Map<String, String> fields = new LinkedHashMap<>(call.params);
                fields.remove("token");
                accounts.feedback.add(fields);
                content.addProperty("permission", name);
                content.addProperty("allowed", true);
                return content;
            case "profile_edit":
                editProfile(call, user);
                return Accounts.toJson(user, null);
            case "delete_account":
                if (call.get("uid") != null && !call.get("uid").equals(user.id)) {
                    throw new BackendServer.Failure(403, "not your account");
                }
                accounts.delete(user);
                call.server.catalogue.removeOwnedBy(user.id);
                content.addProperty("success", true);
                return content;
            default:
                throw new BackendServer.Failure(404, "no handler for form " + name);
        }
    }

    private static void editProfile(BackendServer.Call call, Accounts.User user) throws BackendServer.Failure {
        String email = call.get("email");
        String username = call.get("username");
        for (Accounts.User other : call.server.accounts.others(user)) {
            if (email != null && other.email.equalsIgnoreCase(email)) {
                throw new BackendServer.Failure(409, "Email exists");
            }
            if (username != null && other.username.equalsIgnoreCase(username)) {
                throw new BackendServer.Failure(409, "Username is taken");
            }
        }
        if (email != null) {
            user.email = email;
        }
        if (username != null) {
            user.username = username;
        }
        if (call.get("screenname") != null) {
            user.screenName = call.get("screenname");
        }
    }

    /**
     * Keeps the device's push token with the account email it is for.
     */
    static JsonElement registerPushDevice(BackendServer.Call call) throws BackendServer.Failure {
        String token = call.require("token");
        String email = call.get("email");
        Accounts accounts = call.server.accounts;
        if (accounts.pushDevices.containsKey(token) && call.number("force_registration", 0) == 0
                && String.valueOf(email).equals(accounts.pushDevices.get(token))) {
            return PlaybackHandlers.value(false);
        }
        accounts.pushDevices.put(token, email == null ? "" : email);
        return PlaybackHandlers.value(true);
    }

    /**
     * Records the purchases sent for verification and answers them unverified: nothing is unlocked.
     */
    static JsonElement purchase(BackendServer.Call call) {
        Accounts accounts = call.server.accounts;
        String claim = call.get("purchases") != null ? call.get("purchases") : call.get("content_id");
        if (claim != null) {
            accounts.purchaseClaims.add(claim);
        }
        JsonObject content = new JsonObject();
        content.addProperty("purchase_success", false);
        content.add("purchases", new JsonArray());
        content.addProperty("message", "The purchase could not be verified.");
        Accounts.User user = call.user();
        if (user != null) {
            content.add("user", Accounts.toJson(user, null));
        }
        return content;
    }

    private static JsonObject form(BackendServer.Call call, String name) throws BackendServer.Failure {
        JsonObject forms = call.server.catalogue.data.getAsJsonObject("forms");
        if (!forms.has(name)) {
            throw new BackendServer.Failure(404, "no form " + name);
        }
        return forms.getAsJsonObject(name);
    }

    private static boolean isAccountForm(String name) {
        return name.equals("profile_edit") || name.equals("delete_account");
    }
}
