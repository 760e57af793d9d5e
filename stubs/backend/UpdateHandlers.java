/*
 * Stand-in for the app's backend API, which can't be had here: the app update on offer and its
 * package.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The backend stand-in's app updates: app_update answers the catalogue's update on offer for the
 * call's platform ({"version", "update_type", "url"}, empty when none), and /app_package/ serves
 * the offered version's package, a small zip made for it.
 */
public final class UpdateHandlers {

    private static final String PACKAGES = "/app_package/";

    private UpdateHandlers() {
    }

    static void register(BackendServer server, HttpServer http) {
        server.route("app_update", UpdateHandlers::update);
        http.createContext(PACKAGES, exchange -> servePackage(server, exchange));
    }

    /**
     * Offers the given version and kind ("routine update", "critical update") to Android in place
     * of the catalogue's; for tests.
     */
    public static void offer(BackendServer server, String version, String updateType) {
        JsonObject offer = new JsonObject();
        offer.addProperty("version", version);
        offer.addProperty("update_type", updateType);
        JsonObject updates = new JsonObject();
        updates.add("android", offer);
        server.catalogue.data.add("app_update", updates);
    }

    static JsonElement update(BackendServer.Call call) {
        JsonObject offer = offer(call.server, call.get("platform"));
        if (offer == null) {
            return new JsonObject();
        }
        JsonObject answer = offer.deepCopy();
        answer.addProperty("url", call.server.catalogue.base + PACKAGES.substring(1) + offer.get("version").getAsString() + ".apk");
        return answer;
    }

    private static JsonObject offer(BackendServer server, String platform) {
        JsonObject updates = server.catalogue.data.getAsJsonObject("app_update");
        return updates == null || platform == null ? null : updates.getAsJsonObject(platform);
    }

    /**
     * The package of the version on offer to Android, named <version>.apk; any other is not found.
     */
    private static void servePackage(BackendServer server, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PACKAGES.length());
        JsonObject offer = offer(server, "android");
        byte[] bytes = offer != null && name.equals(offer.get("version").getAsString() + ".apk") ? zip(offer) : null;
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    /**
     * A zip holding one entry, "version", with the offered version and kind.
     */
    private static byte[] zip(JsonObject offer) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("version");
            // A fixed time, so that one offer always gives the same bytes.
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write((offer.get("version").getAsString() + " " + offer.get("update_type").getAsString() + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
