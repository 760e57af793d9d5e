package app.core.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.image.AdFragmentCallbacks;

/**
 * Loads remote images into image views, with an optional placeholder shown until the image is
 * there and an optional callback. The app's one instance comes from the component
 * ({@link DefaultImageLoader}); the many names the screens call it by all lead to
 * {@link #load(String, ImageView, int, AdFragmentCallbacks)}.
 */
public interface ImageLoader {

    /**
     * Prepares the loader with the application context, once at start.
     */
    void init(Context context);

    /**
     * Shows the placeholder (when not 0), then the image of the URL once it is fetched, and tells
     * the callback (when given) how it went.
     */
    void load(String url, ImageView view, int placeholderResId, AdFragmentCallbacks callback);

    void loadResource(int resId, ImageView view);

    void displayBitmap(Bitmap bitmap, ImageView view);

    default void load(String url, ImageView view) {
        load(url, view, 0, null);
    }

    default void load(String url, ImageView view, int placeholderResId) {
        load(url, view, placeholderResId, null);
    }

    default void load(String url, ImageView view, AdFragmentCallbacks callback) {
        load(url, view, 0, callback);
    }

    default void loadImage(String url, ImageView view) {
        load(url, view, 0, null);
    }

    default void loadImage(String url, ImageView view, int placeholderResId) {
        load(url, view, placeholderResId, null);
    }

    default void loadUrl(String url, ImageView view) {
        load(url, view, 0, null);
    }

    default void loadAvatar(String url, ImageView view) {
        load(url, view, 0, null);
    }

    default void loadPoster(String url, ImageView view) {
        load(url, view, 0, null);
    }

    default void loadPoster(String url, ImageView view, AdFragmentCallbacks callback) {
        load(url, view, 0, callback);
    }

    default void loadWithPlaceholder(String url, ImageView view, int placeholderResId) {
        load(url, view, placeholderResId, null);
    }

    default void loadWithCallback(String url, ImageView view, int placeholderResId, AdFragmentCallbacks callback) {
        load(url, view, placeholderResId, callback);
    }

    default void loadImageWithCallback(String url, ImageView view, int placeholderResId, AdFragmentCallbacks callback) {
        load(url, view, placeholderResId, callback);
    }

    /**
     * Loads the image shown at most width by height pixels, keeping its aspect ratio.
     */
    default void loadResized(String url, ImageView view, int width, int height) {
        view.setAdjustViewBounds(true);
        view.setMaxWidth(width);
        view.setMaxHeight(height);
        load(url, view, 0, null);
    }
}
