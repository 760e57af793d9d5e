package app.feed.cards;

import android.widget.ImageView;

import com.prinorix.app.App;

/**
 * Loads a card image through the app's image loader, showing a fallback drawable until the image
 * is there or when the URL gives none.
 */
public final class ThumbnailFallback {

    private ThumbnailFallback() {
    }

    public static void load(String url, ImageView view, int fallbackResId) {
        App.instance.component.getImageLoader().load(url, view, fallbackResId);
    }

    public static void load(String url, ImageView view) {
        load(url, view, 0);
    }
}
