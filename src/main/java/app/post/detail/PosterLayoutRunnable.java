/*
 * Sets the row's list height to the poster image's measured height, and for segmented EPG rows
 * sets the channel count container to it too. It reaches the row fragment through the callback
 * that created it.
 */
package app.post.detail;

public final class PosterLayoutRunnable implements Runnable {

    public final PosterBitmapCallback callback;

    public PosterLayoutRunnable(PosterBitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback.fragment.isEpgWithSegments()) {
            callback.fragment.epgChannelCountContainer.getLayoutParams().height =
                    callback.fragment.epgRowImageView.getMeasuredHeight();
        }
        callback.fragment.recyclerView.getLayoutParams().height =
                callback.fragment.epgRowImageView.getMeasuredHeight();
    }
}
