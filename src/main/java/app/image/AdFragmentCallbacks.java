package app.image;

import android.graphics.Bitmap;

/**
 * Told when an image that {@link app.core.ui.image.ImageLoader} fetched has been shown, or why it
 * could not be.
 */
public interface AdFragmentCallbacks {

    void onBitmapLoaded(Bitmap bitmap);

    void onError(Throwable throwable);
}
