/*
 * Poster-load callback for a row fragment: a loaded bitmap schedules a resize of the row to the
 * poster's height, and load errors are ignored.
 */
package app.post.detail;

import android.graphics.Bitmap;

import app.image.AdFragmentCallbacks;

public class PosterBitmapCallback implements AdFragmentCallbacks {

    public final RowFragment fragment;

    public PosterBitmapCallback(RowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Runs 200 ms later on the image view's queue rather than inside the callback, so the
        // runnable reads a measured height.
        fragment.epgRowImageView.postDelayed(new PosterLayoutRunnable(this), 200L);
    }

    @Override
    public void onError(Throwable throwable) {

    }
}
