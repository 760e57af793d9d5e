/*
 * Stand-in for the app's backend API, which can't be had here: its social network.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in's social network, kept beside the catalogue's users, posts, comments,
 * hashtags and categories: the feed, a post's thread and a user's posts (DataContent, each post
 * with its author, its comment count and reactions as the viewer sees them); the sections of one
 * post, user, hashtag or category, answered by the id asked for; comments added, deleted and
 * reported; reactions set; users followed and unfollowed, with their followers, following and the
 * leaderboard by points; a user's stats section and figures; posts made from a multipart upload (their files kept and served under
 * /uploads/), deleted and reported; a link's preview, titled from the linked page; avatar and
 * banner uploads; the push devices registered; and each user's notifications, kept when another
 * user reacts to, comments on or follows the user.
 */
public final class SocialHandlers {

    private static final String UPLOADS = "/uploads/";
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /**
     * Each running server's follows (a user's id to the ids it follows) and uploaded files.
     */
    private static final Map<BackendServer, Map<String, Set<String>>> FOLLOWS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<BackendServer, Map<String, byte[]>> FILES = Collections.synchronizedMap(new WeakHashMap<>());
    private static int nextId = 1;

    private SocialHandlers() {
    }

    static void register(BackendServer server, HttpServer http) {
        FOLLOWS.put(server, new HashMap<>());
        FILES.put(server, new ConcurrentHashMap<>());
        server.route("posts", SocialHandlers::posts);
        server.route("comments", SocialHandlers::comments);
        server.route("add_comment", SocialHandlers::addComment);
        server.route("delete_comment", call -> delete(call, "comment"));
        server.route("report_comment", call -> report(call, "comment"));
        server.route("delete_post", call -> delete(call, "post"));
        server.route("report_post", call -> report(call, "post"));
        server.route("update_reactions", SocialHandlers::updateReactions);
        server.route("follow_user", call -> follow(call, true));
        server.route("unfollow_user", call -> follow(call, false));
        server.route("followers", SocialHandlers::followers);
        server.route("leaderboard", SocialHandlers::leaderboard);
        server.route("notifications", SocialHandlers::notifications);
        server.route("user_stats", SocialHandlers::stats);
        server.route("create_post", SocialHandlers::createPost);
        server.route("generate_link_preview", SocialHandlers::linkPreview);
        server.route("upload_avatar", call -> upload(call, "avatar"));
        server.route("upload_background", call -> upload(call, "background"));
        http.createContext(UPLOADS, exchange -> {
            byte[] file = FILES.get(server).get(exchange.getRequestURI().getPath().substring(UPLOADS.length()));
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (file != null) {
                    out.write(file);
                }
            }
        });
    }

    /**
     * Whether the push token was registered with the server, for tests.
     */
    public static boolean isPushDevice(BackendServer server, String token) {
        return server.accounts.pushDevices.containsKey(token);
    }

    /**
     * The section of one post, user, hashtag or category (the catalogue's social_sections name the
     * object type of each, by its section_id or its object_type): the object with the call's id as
     * its header and each column's "id"; null for any other section, and not found when no such
     * object is.
     */
    static JsonObject section(BackendServer.Call call, String sectionId) throws BackendServer.Failure {
        JsonObject template = null;
        for (JsonElement section : call.server.catalogue.array("social_sections")) {
            template = sectionId.equals(Catalogue.text(section.getAsJsonObject(), "section_id")) ? section.getAsJsonObject() : template;
        }
        if (template == null) {
            return null;
        }
        String id = call.require("id");
        String type = template.has("object_type") ? Catalogue.text(template, "object_type") : sectionId;
        JsonObject object = "user".equals(type) ? user(call, id) : call.server.catalogue.get(id);
        if (object == null || !type.equals(Catalogue.text(object, "type"))) {
            throw new BackendServer.Failure(404, "no " + type + " " + id);
        }
        JsonObject section = template.deepCopy();
        JsonArray header = new JsonArray();
        header.add("post".equals(type) ? post(call, object) : "user".equals(type) ? object : call.present(object));
        section.add("header", header);
        if (object.has("name")) {
            section.addProperty("title", Catalogue.text(object, "name"));
        }
        for (JsonElement column : section.getAsJsonArray("columns")) {
            column.getAsJsonObject().getAsJsonObject("parameters").addProperty("id", id);
        }
        return section;
    }

    /**
     * The posts, newest first: all of them, or with "by" those of the author, hashtag or category
     * whose id is given.
     */
    static JsonElement posts(BackendServer.Call call) {
        String by = call.get("by");
        String id = call.get("id");
        List<JsonObject> found = new ArrayList<>();
        String field = by == null ? null : by.equals("author") ? "user_id" : by.equals("hashtag") ? "hashtags" : "category";
        for (JsonObject post : ofType(call, "post")) {
            JsonElement value = field == null ? null : post.get(field);
            if (field == null || value != null && (value.isJsonArray() ? value.getAsJsonArray().contains(new JsonPrimitive(id)) : value.getAsString().equals(id))) {
                found.add(post);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject post) -> Long.parseLong(Catalogue.text(post, "date"))).reversed());
        return page(call, found);
    }

    /**
     * The comments on the post whose id is given, oldest first; with "thread", the post first.
     */
    static JsonElement comments(BackendServer.Call call) throws BackendServer.Failure {
        JsonObject post = ownedObject(call, call.require("id"), "post", null);
        List<JsonObject> thread = new ArrayList<>();
        if (call.get("thread") != null) {
            thread.add(post);
        }
        thread.addAll(commentsOn(call, Catalogue.text(post, "id")));
        return page(call, thread);
    }

    static JsonElement addComment(BackendServer.Call call) throws BackendServer.Failure {
        Accounts.User user = call.requireUser();
        JsonObject post = ownedObject(call, call.require("id"), "post", null);
        JsonObject comment = newObject("comment", user, call.require("body"));
        comment.addProperty("parent_id", Catalogue.text(post, "id"));
        comment.addProperty("parent_type", "post");
        call.server.catalogue.add(comment);
        keepNotification(call, Catalogue.text(post, "user_id"), user, post, "commented on your post: " + Catalogue.text(comment, "body"));
        return BackendServer.objects(post(call, comment));
    }

    /**
     * Deletes the user's own comment (with its post's id) or post, and a post's comments with it.
     */
    static JsonElement delete(BackendServer.Call call, String type) throws BackendServer.Failure {
        Accounts.User user = call.requireUser();
        JsonObject object = ownedObject(call, call.require("id"), type, user);
        if (type.equals("comment") && call.get("post_id") != null && !call.get("post_id").equals(Catalogue.text(object, "parent_id"))) {
            throw new BackendServer.Failure(404, "no comment " + call.get("id") + " on " + call.get("post_id"));
        }
        for (JsonObject comment : commentsOn(call, call.get("id"))) {
            call.server.catalogue.remove(Catalogue.text(comment, "id"));
        }
        call.server.catalogue.remove(call.get("id"));
        return PlaybackHandlers.value(true);
    }

    /**
     * Records the user's report of a post or comment; a second report by the same user is no news.
     */
    static JsonElement report(BackendServer.Call call, String type) throws BackendServer.Failure {
        Accounts.User user = call.requireUser();
        JsonObject object = ownedObject(call, call.require("id"), type, null);
        return PlaybackHandlers.value(addTo(internal(object, "reports", JsonArray.class), user.id));
    }

    /**
     * Sets the user's reaction to the post: the one the call's reactions mark enabled, or none.
     */
    static JsonElement updateReactions(BackendServer.Call call) throws BackendServer.Failure {
        Accounts.User user = call.requireUser();
        JsonObject post = ownedObject(call, call.require("id"), "post", null);
        JsonObject reacted = internal(post, "reacted", JsonObject.class);
        JsonElement before = reacted.remove(user.id);
        for (JsonElement reaction : BackendServer.GSON.fromJson(call.require("reactions"), JsonArray.class)) {
            if ("1".equals(Catalogue.text(reaction.getAsJsonObject(), "enabled"))) {
                reacted.addProperty(user.id, Catalogue.text(reaction.getAsJsonObject(), "id"));
                if (before == null || !before.getAsString().equals(Catalogue.text(reaction.getAsJsonObject(), "id"))) {
                    keepNotification(call, Catalogue.text(post, "user_id"), user, post, "reacted to your post.");
                }
            }
        }
        return BackendServer.objects(post(call, post));
    }

    static JsonElement follow(BackendServer.Call call, boolean follow) throws BackendServer.Failure {
        Accounts.User user = call.requireUser();
        String id = call.require("id");
        if (user(call, id) == null || id.equals(user.id)) {
            throw new BackendServer.Failure(404, "no other user " + id);
        }
        Set<String> following = FOLLOWS.get(call.server).computeIfAbsent(user.id, key -> new HashSet<>());
        boolean changed = follow ? following.add(id) : following.remove(id);
        if (follow && changed) {
            keepNotification(call, id, user, null, "started following you.");
        }
        return PlaybackHandlers.value(changed);
    }

    /**
     * The followers (list "followers") or the followed users of the user whose id is given.
     */
    static JsonElement followers(BackendServer.Call call) throws BackendServer.Failure {
        String id = call.require("id");
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject user : allUsers(call)) {
            String other = Catalogue.text(user, "id");
            if ("following".equals(call.get("list")) ? follows(call, id, other) : follows(call, other, id)) {
                users.add(user);
            }
        }
        return page(call, users);
    }

    /**
     * All users by their points, most first, each with its rank, shown as a leader (with points).
     */
    static JsonElement leaderboard(BackendServer.Call call) {
        List<JsonObject> users = allUsers(call);
        users.sort(Comparator.comparingInt((JsonObject user) -> points(user)).reversed());
        for (int i = 0; i < users.size(); i++) {
            users.get(i).getAsJsonObject("gamification").addProperty("rank", String.valueOf(i + 1));
            users.get(i).addProperty("display_type", "leader");
        }
        return page(call, users);
    }

    /**
     * The signed-in user's notifications, newest first: the catalogue's and those kept when another
     * user reacted to, commented on or followed the user; each with that user as its subject and
     * the post it concerns, if any, as its package.
     */
    static JsonElement notifications(BackendServer.Call call) throws BackendServer.Failure {
        Accounts.User user = call.requireUser();
        Map<String, String> filters = new LinkedHashMap<>();
        filters.put("object_type", "notification");
        List<JsonObject> found = call.server.catalogue.find(filters, user);
        found.removeIf(notification -> !user.id.equals(Catalogue.text(notification, "owner")));
        // Kept in the order they came, so that of two in the same second the later comes first.
        Collections.reverse(found);
        found.sort(Comparator.comparingLong((JsonObject notification) -> Long.parseLong(Catalogue.text(notification, "date"))).reversed());
        JsonObject page = call.page(found);
        for (JsonElement element : page.getAsJsonArray("objects")) {
            JsonObject notification = element.getAsJsonObject();
            JsonArray subject = new JsonArray();
            subject.add(user(call, Catalogue.text(notification, "user_id")));
            notification.add("subject", subject);
            JsonObject post = call.server.catalogue.get(Catalogue.text(notification, "post_id"));
            JsonArray packages = new JsonArray();
            if (post != null) {
                packages.add(post(call, post));
            }
            notification.add("packages", packages);
        }
        return page;
    }

    /**
     * The figures of the user of the given id (without one, the caller) as the user's profile
     * counts them, each a markup row with its value: points, posts, followers and following.
     */
    static JsonElement stats(BackendServer.Call call) throws BackendServer.Failure {
        String id = call.get("id") != null ? call.get("id") : call.requireUser().id;
        JsonObject user = user(call, id);
        if (user == null) {
            throw new BackendServer.Failure(404, "no user " + id);
        }
        List<JsonObject> rows = new ArrayList<>();
        String[][] figures = {{"Points", "gamification", "points"}, {"Posts", "social", "num_posts"},
                {"Followers", "social", "num_followers"}, {"Following", "social", "num_following"}};
        for (String[] figure : figures) {
            JsonObject row = new JsonObject();
            row.addProperty("type", "markup");
            row.addProperty("id", id + "-" + figure[2]);
            row.addProperty("name", figure[0]);
            row.addProperty("description", Catalogue.text(user.getAsJsonObject(figure[1]), figure[2]));
            rows.add(row);
        }
        return page(call, rows);
    }

    /**
     * A post of the user from the multipart upload: its body, post type, category, repost, link
     * (from the payload) and files, each file kept and served as one of the post's packages.
     */
    static JsonElement createPost(BackendServer.Call call) throws BackendServer.Failure {
        Accounts.User user = call.requireUser();
        String type = call.require("post_type");
        JsonObject post = newObject("post", user, call.get("body") == null ? "" : call.get("body"));
        post.addProperty("post_type", type);
        if (call.get("category") != null) {
            post.addProperty("category", call.get("category"));
        }
        if (call.get("repost_id") != null) {
            post.addProperty("repost_id", Catalogue.text(ownedObject(call, call.get("repost_id"), "post", null), "id"));
        }
        JsonArray packages = new JsonArray();
        if (call.get("payload") != null) {
            packages.addAll(BackendServer.GSON.fromJson(call.get("payload"), JsonArray.class));
        }
        for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
            FILES.get(call.server).put(file.getKey(), file.getValue());
            JsonObject media = new JsonObject();
            boolean video = file.getKey().startsWith("video_");
            media.addProperty("type", video ? "video" : "image");
            media.addProperty("id", Catalogue.text(post, "id") + "-" + packages.size());
            media.addProperty("name", file.getKey());
            media.addProperty(video ? "video_url" : "thumbnail_url", UPLOADS.substring(1) + file.getKey());
            if (video) {
                media.addProperty("duration", call.number("duration", 0));
                media.addProperty("thumbnail_format", call.get("thumbnail_format"));
            }
            packages.add(media);
        }
        if (!type.equals("status") && packages.isEmpty() && post.get("body").getAsString().isEmpty()) {
            throw new BackendServer.Failure(400, "Failed to validate the input data");
        }
        post.add("packages", packages);
        call.server.catalogue.add(post);
        return BackendServer.objects(post(call, post));
    }

    /**
     * The link of the given address, named by the title of the page found there (the "www." that
     * the app puts before a host is dropped).
     */
    static JsonElement linkPreview(BackendServer.Call call) throws BackendServer.Failure {
        String address = call.require("link_url");
        String page;
        try {
            URI uri = URI.create(address);
            String host = URLDecoder.decode(uri.getRawAuthority(), StandardCharsets.UTF_8).replaceFirst("^www\\.", "");
            URL fetched = new URL(uri.getScheme() + "://" + host + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
            URLConnection connection = fetched.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException | RuntimeException e) {
            throw new BackendServer.Failure(404, "can't read " + address);
        }
        Matcher title = TITLE.matcher(page);
        if (!title.find()) {
            throw new BackendServer.Failure(404, "no title at " + address);
        }
        JsonObject link = new JsonObject();
        link.addProperty("type", "link");
        link.addProperty("id", "link-" + nextId++);
        link.addProperty("name", title.group(1).trim());
        link.addProperty("link_url", address);
        return BackendServer.objects(link);
    }

    /**
     * Keeps the uploaded image as the user's avatar or background and answers the user.
     */
    static JsonElement upload(BackendServer.Call call, String field) throws BackendServer.Failure {
        Accounts.User user = call.requireUser();
        if (call.files.size() != 1) {
            throw new BackendServer.Failure(400, "Failed to validate the input data");
        }
        Map.Entry<String, byte[]> file = call.files.entrySet().iterator().next();
        FILES.get(call.server).put(file.getKey(), file.getValue());
        String address = call.server.catalogue.base + UPLOADS.substring(1) + file.getKey();
        if (field.equals("avatar")) {
            user.avatar = address;
        } else {
            user.background = address;
        }
        return BackendServer.objects(user(call, user.id));
    }

    /**
     * Reads the text fields of a multipart body into the call's parameters and its files into the
     * call's files, by their names.
     */
    static void readParts(String contentType, byte[] body, BackendServer.Call call) {
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            String content = part.substring(end + 4, part.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (file.find()) {
                call.files.put(file.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                call.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * A post or comment as the viewer sees it: with its author, the viewer's permissions on it,
     * and for a post its comment count and its reactions (counted, and the viewer's enabled).
     */
    private static JsonObject post(BackendServer.Call call, JsonObject object) {
        JsonObject copy = call.present(object);
        JsonArray packages = new JsonArray();
        for (JsonElement media : object.has("packages") ? object.getAsJsonArray("packages") : new JsonArray()) {
            packages.add(call.server.catalogue.withMedia(media.getAsJsonObject()));
        }
        copy.add("packages", packages);
        for (String field : new String[]{"user_id", "reacted", "reports", "hashtags"}) {
            copy.remove(field);
        }
        copy.add("user", user(call, Catalogue.text(object, "user_id")));
        Accounts.User viewer = call.user();
        boolean own = viewer != null && viewer.id.equals(Catalogue.text(object, "user_id"));
        JsonArray permissions = new JsonArray();
        for (String permission : own ? new String[]{"SPC", "SPA", "SPS", "SPD"} : new String[]{"SPC", "SPA", "SPS", "SPX"}) {
            permissions.add(permission);
        }
        copy.add("permissions", permissions);
        if ("post".equals(Catalogue.text(object, "type"))) {
            JsonObject reacted = object.has("reacted") ? object.getAsJsonObject("reacted") : new JsonObject();
            JsonArray reactions = new JsonArray();
            for (JsonElement configured : call.server.catalogue.data.getAsJsonObject("social").getAsJsonArray("reactions")) {
                String id = Catalogue.text(configured.getAsJsonObject(), "id");
                int count = 0;
                for (Map.Entry<String, JsonElement> entry : reacted.entrySet()) {
                    count += entry.getValue().getAsString().equals(id) ? 1 : 0;
                }
                JsonObject reaction = new JsonObject();
                reaction.addProperty("id", id);
                reaction.addProperty("count", String.valueOf(count));
                reaction.addProperty("enabled", viewer != null && id.equals(Catalogue.text(reacted, viewer.id)) ? "1" : "0");
                reactions.add(reaction);
            }
            JsonObject social = new JsonObject();
            social.add("interactions", BackendServer.GSON.fromJson(
                    "{\"comment\":{\"display\":true},\"reaction\":{\"display\":true},\"share\":{\"display\":true}}", JsonObject.class));
            social.addProperty("num_comments", String.valueOf(commentsOn(call, Catalogue.text(object, "id")).size()));
            social.addProperty("num_shares", "0");
            social.add("reactions", reactions);
            copy.add("social", social);
        }
        return copy;
    }

    /**
     * A user of the catalogue or a registered one, as the viewer sees it: with its posts,
     * followers and following counted, whether the viewer follows it, and its points; null when
     * there is no such user.
     */
    private static JsonObject user(BackendServer.Call call, String id) {
        JsonObject user = call.server.catalogue.get(id);
        if (user != null && "user".equals(Catalogue.text(user, "type"))) {
            user = call.server.catalogue.withMedia(user);
        } else {
            user = null;
            for (Accounts.User account : call.server.accounts.others(null)) {
                if (account.id.equals(id)) {
                    user = Accounts.toJson(account, null);
                    user.addProperty("background", account.background);
                }
            }
            if (user == null) {
                return null;
            }
        }
        int posts = 0;
        int comments = 0;
        for (JsonObject object : ofType(call, "post", "comment")) {
            if (id.equals(Catalogue.text(object, "user_id"))) {
                posts += "post".equals(Catalogue.text(object, "type")) ? 1 : 0;
                comments += "comment".equals(Catalogue.text(object, "type")) ? 1 : 0;
            }
        }
        int followers = 0;
        for (Set<String> followed : FOLLOWS.get(call.server).values()) {
            followers += followed.contains(id) ? 1 : 0;
        }
        Accounts.User viewer = call.user();
        JsonObject social = user.has("social") ? user.getAsJsonObject("social") : new JsonObject();
        social.addProperty("num_posts", String.valueOf(posts));
        social.addProperty("num_followers", String.valueOf(followers));
        social.addProperty("num_following", String.valueOf(FOLLOWS.get(call.server).getOrDefault(id, Set.of()).size()));
        social.addProperty("is_following", String.valueOf(viewer != null && follows(call, viewer.id, id)));
        user.add("social", social);
        JsonObject gamification = user.has("gamification") ? user.getAsJsonObject("gamification") : new JsonObject();
        gamification.addProperty("points", String.valueOf(number(gamification, "base_points") + 10 * posts + 5 * comments));
        user.add("gamification", gamification);
        if (!user.has("categories")) {
            user.add("categories", new JsonArray());
        }
        return user;
    }

    private static List<JsonObject> allUsers(BackendServer.Call call) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject user : ofType(call, "user")) {
            users.add(user(call, Catalogue.text(user, "id")));
        }
        for (Accounts.User account : call.server.accounts.others(null)) {
            users.add(user(call, account.id));
        }
        return users;
    }

    private static boolean follows(BackendServer.Call call, String follower, String followed) {
        return FOLLOWS.get(call.server).getOrDefault(follower, Set.of()).contains(followed);
    }

    private static int points(JsonObject user) {
        return number(user.getAsJsonObject("gamification"), "points");
    }

    private static int number(JsonObject object, String field) {
        String value = Catalogue.text(object, field);
        return value == null ? 0 : Integer.parseInt(value);
    }

    private static List<JsonObject> ofType(BackendServer.Call call, String... types) {
        List<JsonObject> found = new ArrayList<>();
        for (String type : types) {
            Map<String, String> filters = new LinkedHashMap<>();
            filters.put("object_type", type);
            found.addAll(call.server.catalogue.find(filters, null));
        }
        return found;
    }

    private static List<JsonObject> commentsOn(BackendServer.Call call, String postId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : ofType(call, "comment")) {
            if (postId.equals(Catalogue.text(comment, "parent_id"))) {
                comments.add(comment);
            }
        }
        comments.sort(Comparator.comparingLong(comment -> Long.parseLong(Catalogue.text(comment, "date"))));
        return comments;
    }

    /**
     * The object of the type with the id; with an owner, only when it is the owner's.
     */
    private static JsonObject ownedObject(BackendServer.Call call, String id, String type, Accounts.User owner) throws BackendServer.Failure {
        JsonObject object = call.server.catalogue.get(id);
        if (object == null || !type.equals(Catalogue.text(object, "type"))) {
            throw new BackendServer.Failure(404, "no " + type + " " + id);
        }
        if (owner != null && !owner.id.equals(Catalogue.text(object, "user_id"))) {
            throw new BackendServer.Failure(403, "not your " + type);
        }
        return object;
    }

    /**
     * Keeps a notification for the user of the id (its owner) of what the acting user did, about
     * the post when one is given; none when the user acted on its own.
     */
    private static void keepNotification(BackendServer.Call call, String userId, Accounts.User actor, JsonObject post, String what) {
        if (userId == null || userId.equals(actor.id)) {
            return;
        }
        JsonObject notification = newObject("notification", actor, actor.username + " " + what);
        notification.addProperty("owner", userId);
        if (post != null) {
            notification.addProperty("post_id", Catalogue.text(post, "id"));
        }
        call.server.catalogue.add(notification);
    }

    private static JsonObject newObject(String type, Accounts.User user, String body) {
        JsonObject object = new JsonObject();
        object.addProperty("type", type);
        object.addProperty("id", type + "-" + user.id + "-" + nextId++);
        object.addProperty("user_id", user.id);
        object.addProperty("body", body);
        object.addProperty("date", String.valueOf(System.currentTimeMillis() / 1000));
        return object;
    }

    /**
     * The catalogue's own field of the object, made when it has none.
     */
    private static <T extends JsonElement> T internal(JsonObject object, String field, Class<T> type) {
        if (!object.has(field)) {
            object.add(field, type == JsonArray.class ? new JsonArray() : new JsonObject());
        }
        return type.cast(object.get(field));
    }

    private static boolean addTo(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return false;
            }
        }
        array.add(value);
        return true;
    }

    private static JsonObject page(BackendServer.Call call, List<JsonObject> list) {
        JsonObject page = call.page(list);
        JsonArray objects = new JsonArray();
        for (JsonElement object : page.getAsJsonArray("objects")) {
            String id = Catalogue.text(object.getAsJsonObject(), "id");
            JsonObject stored = call.server.catalogue.get(id);
            objects.add(stored != null && !"user".equals(Catalogue.text(stored, "type")) ? post(call, stored) : object);
        }
        page.add("objects", objects);
        return page;
    }
}
