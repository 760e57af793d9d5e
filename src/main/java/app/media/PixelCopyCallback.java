/*
 * Completion listener for a PixelCopy request: on success, it hands the target bitmap, now filled
 * with the copied pixels, to the consumer.
 */
package app.media;

import android.graphics.Bitmap;
import android.view.PixelCopy;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    public final java8.util.function.Consumer consumer;
    public final Bitmap bitmap;

    public PixelCopyCallback(java8.util.function.Consumer consumer, Bitmap bitmap) {
        this.consumer = consumer;
        this.bitmap = bitmap;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        java8.util.function.Consumer consumer = this.consumer;
        Bitmap bitmap = this.bitmap;

        // Any other result code is dropped silently, so the consumer is called only for successful
        // copies.
        if (copyResult == PixelCopy.SUCCESS) {
            consumer.accept(bitmap);
        }
    }
}
