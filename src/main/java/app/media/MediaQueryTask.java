/*
 * Runnable that reads all external images from MediaStore, sorted by date_modified descending. It
 * copies each row's path, id, width, height and orientation into a new MediaItem. Delivery is a
 * ListDeliveryTask posted to the loader's handler, so the query can run on a worker thread while
 * the callback runs on the handler's thread.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.prinorix.entity.gallery.MediaItem;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Queries the external images, newest first, and posts them to the callback through the loader's handler.
 */
public final class MediaQueryTask implements Runnable {

    public final ThumbnailPathLoader loader;
    public final Context context;
    public final ThumbnailPathLoader.Marker callback;

    public MediaQueryTask(ThumbnailPathLoader loader, Context context, ThumbnailPathLoader.Marker callback) {
        this.loader = loader;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Logs the current thread's name, which shows whether the query runs off the main thread.
        Timber.d("Thread: %s", new Object[]{Thread.currentThread().getName()});
        ArrayList<MediaItem> items = new ArrayList<>();
        // These names must match the columns read below, or getColumnIndexOrThrow throws
        // IllegalArgumentException.
        String[] projection = {"_data", "_id", "width", "height", "orientation"};
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_modified DESC");
        // When the cursor is null, reading is skipped and an empty list is still delivered.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    MediaItem item = new MediaItem(false);
                    item.setFileUri(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                    item.setContentProviderId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    item.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow("width")));
                    item.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("height")));
                    // Unlike the other lookups, getColumnIndex returns -1 instead of throwing when
                    // the column is missing.
                    item.setOrientation(cursor.getInt(cursor.getColumnIndex("orientation")));
                    items.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Posted even when no rows were read, so the callback gets a list, possibly empty.
        loader.handler.post(new ListDeliveryTask(callback, items));
    }
}
