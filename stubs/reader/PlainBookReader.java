/*
 * Stand-in for the native book reader, outside code that can't be had here: a plain reader that
 * shows a book's pages as text. It is not the real reader.
 */
package reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinorix.entity.Book;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.library.books.BookReader;

/**
 * Opens a book by reading its content (book_content: its name and pages) from the content host it
 * is given, off the main thread, and shows the pages in a dialog; a book that can't be read is
 * told in a toast.
 */
public final class PlainBookReader implements BookReader {

    private final Uri contentHost;

    public PlainBookReader(Uri contentHost) {
        this.contentHost = contentHost;
    }

    @Override
    public void open(Activity activity, Book book) {
        String address = contentHost.buildUpon().appendPath("book_content").appendQueryParameter("id", book.getPrimaryId()).toString();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JsonObject content;
            try (InputStream in = new URL(address).openStream()) {
                content = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                content = null;
            }
            JsonObject read = content;
            main.post(() -> show(activity, read));
        }, "book-reader").start();
    }

    private static void show(Activity activity, JsonObject content) {
        if (activity.isFinishing()) {
            return;
        }
        if (content == null || !content.has("pages")) {
            Toast.makeText(activity, "The book could not be opened.", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> pages = new ArrayList<>();
        for (JsonElement page : content.getAsJsonArray("pages")) {
            pages.add(page.getAsString());
        }
        new AlertDialog.Builder(activity)
                .setTitle(content.get("name").getAsString())
                .setMessage(TextUtils.join("\n\n", pages))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
