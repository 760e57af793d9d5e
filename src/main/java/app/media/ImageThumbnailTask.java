/*
 * Runnable that looks up the mini thumbnail path for a MediaStore image id through the loader. If
 * no path is found, it asks MediaStore to generate the thumbnail and queries again. It then posts
 * the path, which may still be empty, to the callback on the loader's handler.
 */
package app.media;

import android.content.Context;
import android.provider.MediaStore;
import android.text.TextUtils;

public final class ImageThumbnailTask implements Runnable {

    public final ThumbnailPathLoader loader;
    public final Context context;
    public final long imageId;
    public final ThumbnailPathLoader.PathCallback callback;

    public ImageThumbnailTask(ThumbnailPathLoader loader, Context context, long configure, ThumbnailPathLoader.PathCallback callback) {
        this.loader = loader;
        this.context = context;
        this.imageId = configure;
        // The configure argument is stored as the image id.
        this.callback = callback;
    }

    @Override
    public void run() {
        String path = loader.queryImageThumbnailPath(context, imageId);
        if (TextUtils.isEmpty(path)) {
            // generate the thumbnail, then look its path up again
            MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), imageId, MediaStore.Images.Thumbnails.MINI_KIND, null);
            path = loader.queryImageThumbnailPath(context, imageId);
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
