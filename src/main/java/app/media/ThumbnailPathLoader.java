/*
 * Resolves the file path of a video or image thumbnail from its media id by querying the platform
 * media store. Each query method runs synchronously on the calling thread and returns the DATA
 * column of the first row, or null when nothing matches.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThumbnailPathLoader {
    public ExecutorService executor = Executors.newFixedThreadPool(4);
    public Handler handler = new Handler(Looper.getMainLooper());
    public interface Listener {}
    public interface PathCallback {
        void onPathLoaded(String path);
    }

    /**
     * Receives the media items a gallery query found on the device.
     */
    public interface Marker {
        void onItemsLoaded(java.util.List items);
    }
    /**
     * Looks up thumbnails whose VIDEO_ID equals the given id; when several rows exist, only the
     * first is read.
     */
    public final String queryVideoThumbnailPath(Context context, long contentId) {
        String[] projection = { MediaStore.Video.Thumbnails.DATA };
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                new String[]{String.valueOf(contentId)},
                null);

        String filePath = null;
        // The cursor is closed on both the found path and the empty path, and a null cursor from
        // the resolver yields null.
        if (cursor != null && cursor.moveToFirst()) {
            filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return filePath;
    }

    public final String queryImageThumbnailPath(Context context, long contentId) {
        String[] projection = { MediaStore.Images.Media.DATA };
        // Uses the mini-kind thumbnail query and asks for the DATA column; getColumnIndexOrThrow
        // throws IllegalArgumentException if that column is absent.
        Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(context.getContentResolver(), contentId, MediaStore.Images.Thumbnails.MINI_KIND, projection);
        String filePath = null;
        if (cursor != null && cursor.moveToFirst()) {
            filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return filePath;
    }
}
