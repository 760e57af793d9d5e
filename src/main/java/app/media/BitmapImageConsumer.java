/*
 * Consumer that takes each value as a Bitmap and hands it to the app-wide image loader, which
 * displays it in the ImageView given at construction.
 */
package app.media;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.prinorix.app.App;

public final class BitmapImageConsumer implements java8.util.function.Consumer {
    public final ImageView imageView;

    public BitmapImageConsumer(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void accept(Object bitmap) {
        ImageView imageView = this.imageView;

        App.instance.component.getImageLoader().displayBitmap((Bitmap) bitmap, imageView);
    }
}
