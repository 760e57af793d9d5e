/*
 * Runnable that looks up the mini thumbnail path for a MediaStore video id through the loader. If
 * no path is found, it asks MediaStore to generate the thumbnail and queries once more. It then
 * posts the result, which may still be empty, to the callback on the loader's handler.
 */
package app.media;

import android.content.Context;
import android.provider.MediaStore;
import android.text.TextUtils;

import timber.log.Timber;

public final class VideoThumbnailTask implements Runnable {

    public final ThumbnailPathLoader loader;
    public final Context context;
    public final long videoId;
    public final ThumbnailPathLoader.PathCallback callback;

    public VideoThumbnailTask(ThumbnailPathLoader loader, Context context, long videoId, ThumbnailPathLoader.PathCallback callback) {
        this.loader = loader;
        this.context = context;
        this.videoId = videoId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Logs the current thread's name, which shows whether the task runs off the main thread.
        Timber.d("Thread: %s", new Object[]{Thread.currentThread().getName()});
        String path = loader.queryVideoThumbnailPath(context, videoId);
        if (TextUtils.isEmpty(path)) {
            // generate the thumbnail, then look its path up again
            MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
            path = loader.queryVideoThumbnailPath(context, videoId);
        }
        // With a null callback the task only makes sure the thumbnail exists.
        if (callback != null) {
            // This effectively final copy lets the lambda capture a path that was reassigned
            // above.
            String result = path;
            loader.handler.post(() -> callback.onPathLoaded(result));
        }
    }
}
