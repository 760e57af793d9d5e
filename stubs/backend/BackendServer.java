/*
 * Stand-in for the app's backend API, which can't be had here: a small HTTP server on 127.0.0.1
 * that answers the requests the app builds from a small JSON catalogue (catalogue.json beside this
 * file). It is not the real service.
 */
package backend;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The backend stand-in's HTTP server: binds 127.0.0.1 on the port of the app's settings.plist (or
 * a given one), reads each call's parameters from its query or form body, hands them to the
 * handler registered for the path, and writes the JSON the handler returns. A handler's failure is
 * answered with its status and the {"error": {"message": ...}} body that the app reads.
 */
public final class BackendServer {

    /**
     * The app's settings, read relative to the project folder (the working folder of the tests).
     */
    public static final String SETTINGS = "src/main/assets/settings.plist";
    public static final String DEFAULT_SETTINGS = "src/main/assets/default_settings.plist";

    static final Gson GSON = new Gson();

    final Catalogue catalogue;
    final Accounts accounts = new Accounts();
    /**
     * The app's request map (configuration.requests of default_settings.plist), handed back in
     * the initial configuration.
     */
    final JsonObject requests;
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;

    /**
     * Answers one endpoint.
     */
    interface Handler {
        JsonElement handle(Call call) throws Failure;
    }

    /**
     * A refused call: the HTTP status and the message the app shows or matches.
     */
    static final class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * One received call: its parameters, and the server's state to answer it from.
     */
    static final class Call {
        final BackendServer server;
        final Map<String, String> params;
        /**
         * The files of a multipart body, by their names.
         */
        final Map<String, byte[]> files = new LinkedHashMap<>();

        Call(BackendServer server, Map<String, String> params) {
            this.server = server;
            this.params = params;
        }

        String get(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() || value.equals("null") ? null : value;
        }

        int number(String name, int fallback) {
            try {
                return get(name) == null ? fallback : Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /**
         * The signed-in user whose auth token the call carries, null when none.
         */
        Accounts.User user() {
            return server.accounts.session(get("token"));
        }

        Accounts.User requireUser() throws Failure {
            Accounts.User user = user();
            if (user == null) {
                throw new Failure(401, "Invalid session ID");
            }
            return user;
        }

        String require(String name) throws Failure {
            String value = get(name);
            if (value == null) {
                throw new Failure(400, "Failed to validate the input data");
            }
            return value;
        }

        JsonObject present(JsonObject object) {
            return server.catalogue.present(object, user());
        }

        /**
         * One page of the list, from the call's start and max: {objects, start_index, num_results,
         * total_results}.
         */
        JsonObject page(List<JsonObject> list) {
            int start = Math.max(0, number("start", 0));
            int max = number("max", 20);
            if (max <= 0) {
                max = 20;
            }
            JsonObject page = new JsonObject();
            JsonArray objects = new JsonArray();
            for (int i = start; i < list.size() && i < start + max; i++) {
                objects.add(present(list.get(i)));
            }
            page.add("objects", objects);
            page.addProperty("start_index", start);
            page.addProperty("num_results", objects.size());
            page.addProperty("total_results", list.size());
            return page;
        }
    }

    private BackendServer(int port, Catalogue catalogue, JsonObject requests) throws IOException {
        this.catalogue = catalogue;
        this.requests = requests;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        // Calls are answered one at a time (see serve), while files (media, packages, uploads) are
        // served beside them: a handler may read a page that this server serves.
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::serve);
        http.createContext("/media/", MediaFiles::serve);
        ConfigHandlers.register(this);
        ContentHandlers.register(this);
        PlaybackHandlers.register(this);
        AccountHandlers.register(this);
        LibraryHandlers.register(this);
        UpdateHandlers.register(this, http);
        AttributionHandlers.register(this);
        PritenixHandlers.register(this);
        UnlockHandlers.register(this);
        InviteHandlers.register(this);
        BookHandlers.register(this);
        SocialHandlers.register(this, http);
        EpgHandlers.register(this);
        RadioHandlers.register(this);
        AdHandlers.register(this, http);
    }

    /**
     * Starts the server on the port of settings.plist's network.host.
     */
    public static BackendServer start() throws IOException {
        return start(configuredPort());
    }

    /**
     * Starts the server on the given port of 127.0.0.1 (0 takes a free one), with a fresh copy of
     * the catalogue and no users.
     */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port, Catalogue.load(), readRequests());
        server.http.start();
        server.catalogue.base = "http://127.0.0.1:" + server.port() + "/";
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * Runs the server until the process is ended, for trying the app by hand.
     */
    public static void main(String[] args) throws IOException {
        BackendServer server = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
        System.out.println("backend stand-in on http://127.0.0.1:" + server.port() + "/");
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /**
     * The port after the colon of network.host in settings.plist, else its network.port.
     */
    public static int configuredPort() throws IOException {
        NSDictionary network = (NSDictionary) readPlist(SETTINGS).objectForKey("network");
        String host = network.objectForKey("host").toString();
        int colon = host.lastIndexOf(':');
        return Integer.parseInt(colon >= 0 ? host.substring(colon + 1) : network.objectForKey("port").toString());
    }

    private static JsonObject readRequests() throws IOException {
        NSDictionary configuration = (NSDictionary) readPlist(DEFAULT_SETTINGS).objectForKey("configuration");
        NSObject requests = configuration == null ? null : configuration.objectForKey("requests");
        return requests == null ? new JsonObject() : GSON.toJsonTree(requests.toJavaObject()).getAsJsonObject();
    }

    private static NSDictionary readPlist(String path) throws IOException {
        try {
            return (NSDictionary) PropertyListParser.parse(new File(path));
        } catch (Exception e) {
            throw new IOException("can't read " + path, e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Handler handler = routes.get(path);
            if (handler == null) {
                throw new Failure(404, "no such endpoint: /" + path);
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Call call = new Call(this, params);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            } else if (type != null && type.startsWith("application/json")) {
                params.put("body", new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                SocialHandlers.readParts(type, readAll(exchange.getRequestBody()), call);
            }
            synchronized (this) {
                body = handler.handle(call);
            }
        } catch (Failure failure) {
            status = failure.status;
            body = error(failure.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = error(String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * An answer of the one object: {objects: [object], num_results: 1, total_results: 1}.
     */
    static JsonObject objects(JsonObject object) {
        JsonArray objects = new JsonArray();
        objects.add(object);
        JsonObject content = new JsonObject();
        content.add("objects", objects);
        content.addProperty("num_results", 1);
        content.addProperty("total_results", 1);
        return content;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
