/*
 * Background job that reads every video in external MediaStore storage, newest modified first,
 * builds a MediaItem with id, file path, width and height for each row, and posts the list back
 * through the owner's handler.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.prinorix.entity.gallery.MediaItem;

import java.util.ArrayList;

import timber.log.Timber;

public final class VideoQueryTask implements Runnable {
    public final Context context;
    public final ThumbnailPathLoader.Marker callback;
    public final ThumbnailPathLoader owner;

    public VideoQueryTask(ThumbnailPathLoader owner, Context context, ThumbnailPathLoader.Marker callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ThumbnailPathLoader owner = this.owner;
        Context context = this.context;
        ThumbnailPathLoader.Marker callback = this.callback;
        // Logs the current thread name, showing which thread the query ran on.
        Timber.d("Thread: %s", new Object[]{Thread.currentThread().getName()});
        ArrayList list = new ArrayList<>();
        String[] projection = {"_data", "_id", "width", "height"};
        // No selection or arguments, so all rows are returned, sorted by date_modified descending.
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_modified DESC");
        // A null cursor or one with no rows still leads to an empty list being delivered.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    MediaItem item = new MediaItem(true);
                    item.setContentProviderId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    item.setFileUri(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                    item.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow("width")));
                    item.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("height")));
                    list.add(item);
                } while (cursor.moveToNext());
            }
            // Closed after the loop, releasing the cursor before results are posted.
            cursor.close();
        }
        // Deliver the results on the owner's handler thread
        owner.handler.post(new ResultDeliveryTask(callback, list));
    }
}
