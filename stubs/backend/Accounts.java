/*
 * Stand-in for the app's backend API, which can't be had here: the accounts it keeps in memory.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend stand-in's users, held in memory for the life of the server: registration stores a
 * user with a salted password hash, login checks the password against it and opens a session
 * whose auth token later calls carry. Each user has favourites, recently watched items and watch
 * progress. Users hold only the permissions to post (a status, link, image or video): the stand-in
 * grants no entitlement.
 */
final class Accounts {

    /**
     * One registered user.
     */
    static final class User {
        final String id;
        String username;
        String email;
        String screenName;
        String avatarId;
        String avatar;
        String background;
        int playlistCount;
        final String salt;
        final String passwordHash;
        final Set<String> favourites = new LinkedHashSet<>();
        final LinkedList<String> recent = new LinkedList<>();
        /**
         * Seconds watched of each item, and the items watched to the end.
         */
        final Map<String, Double> watched = new HashMap<>();
        final Set<String> completed = new HashSet<>();
        final Set<String> likedTracks = new HashSet<>();

        User(String id, String salt, String passwordHash) {
            this.id = id;
            this.salt = salt;
            this.passwordHash = passwordHash;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    /**
     * Auth tokens and form tokens, each to the id of its user (a form token of nobody maps to "").
     */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> formTokens = new HashMap<>();
    /**
     * Push device tokens, each to the account email it was registered with ("" for none).
     */
    final Map<String, String> pushDevices = new LinkedHashMap<>();
    /**
     * What the feedback form sent, and the purchases that were sent for verification.
     */
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<String> purchaseClaims = new ArrayList<>();
    /**
     * The invitations to the app sent to friends (share with a friend).
     */
    final List<String> invitations = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    /**
     * Stores a new user; an email or user name already stored is refused with the message the
     * app's form recognises.
     */
    User register(String username, String email, String password, String screenName) throws BackendServer.Failure {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email)) {
                throw new BackendServer.Failure(409, "Email exists");
            }
            if (user.username.equalsIgnoreCase(username)) {
                throw new BackendServer.Failure(409, "Username is taken");
            }
        }
        String salt = token();
        User user = new User("u" + nextId++, salt, hash(salt, password));
        user.username = username;
        user.email = email;
        user.screenName = screenName;
        users.put(user.id, user);
        return user;
    }

    /**
     * The user whose email or user name is given, when the password matches the stored hash.
     */
    User login(String name, String password) throws BackendServer.Failure {
        for (User user : users.values()) {
            if ((user.email.equalsIgnoreCase(name) || user.username.equalsIgnoreCase(name))
                    && user.passwordHash.equals(hash(user.salt, password))) {
                return user;
            }
        }
        throw new BackendServer.Failure(401, "Invalid credentials");
    }

    /**
     * The users other than the given one.
     */
    List<User> others(User user) {
        List<User> others = new ArrayList<>(users.values());
        others.remove(user);
        return others;
    }

    String openSession(User user) {
        String token = token();
        sessions.put(token, user.id);
        return token;
    }

    User session(String token) {
        return token == null ? null : users.get(sessions.get(token));
    }

    /**
     * A token for one form, tied to the signed-in user when there is one.
     */
    String openForm(User user) {
        String token = token();
        formTokens.put(token, user == null ? "" : user.id);
        return token;
    }

    /**
     * The user of an auth token or of a form token.
     */
    User byAnyToken(String token) {
        User user = session(token);
        return user != null || token == null ? user : users.get(formTokens.get(token));
    }

    boolean isFormToken(String token) {
        return token != null && formTokens.containsKey(token);
    }

    /**
     * Deletes the user and ends all of its sessions.
     */
    void delete(User user) {
        users.remove(user.id);
        sessions.values().removeIf(user.id::equals);
        formTokens.values().removeIf(user.id::equals);
    }

    /**
     * The user as the app reads it (UserInfo), named by its screen name, else its user name; with
     * the auth token when one is given.
     */
    static JsonObject toJson(User user, String authToken) {
        JsonObject json = new JsonObject();
        json.addProperty("type", "user");
        json.addProperty("id", user.id);
        json.addProperty("primary_id", user.id);
        json.addProperty("uid", user.id);
        json.addProperty("username", user.username);
        json.addProperty("email", user.email);
        json.addProperty("screen_name", user.screenName);
        json.addProperty("name", user.screenName != null ? user.screenName : user.username);
        json.addProperty("avatar_id", user.avatarId);
        json.addProperty("avatar", user.avatar);
        json.add("permissions", BackendServer.GSON.toJsonTree(new String[]{"SP", "SPL", "SPI", "SPV"}));
        json.addProperty("has_active_payment_profile", false);
        if (authToken != null) {
            json.addProperty("auth_token", authToken);
        }
        return json;
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return hex(digest.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
