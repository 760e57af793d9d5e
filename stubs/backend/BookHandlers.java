/*
 * Stand-in for the app's backend API, which can't be had here: the books' content.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's book content (book_content), which the book reader reads: the book's
 * name and its pages, from the catalogue's book_pages.
 */
final class BookHandlers {

    private BookHandlers() {
    }

    static void register(BackendServer server) {
        server.route("book_content", BookHandlers::content);
    }

    static JsonElement content(BackendServer.Call call) throws BackendServer.Failure {
        String id = call.require("id");
        JsonObject book = call.server.catalogue.get(id);
        JsonObject pages = call.server.catalogue.data.getAsJsonObject("book_pages");
        if (book == null || pages == null || !pages.has(id)) {
            throw new BackendServer.Failure(404, "no book " + id);
        }
        JsonObject content = new JsonObject();
        content.addProperty("id", id);
        content.addProperty("name", Catalogue.text(book, "name"));
        content.add("pages", pages.get(id).deepCopy());
        return content;
    }
}
