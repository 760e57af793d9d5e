/*
 * Runnable that hands a loaded item list to the callback, which must be a VideoListReceiver;
 * VideoQueryTask posts it to the loader's handler.
 */
package app.media;

import app.ui.gallery.video.VideoListReceiver;

import java.util.List;

public final class ResultDeliveryTask implements Runnable {
    public final ThumbnailPathLoader.Marker callback;
    public final List items;

    public ResultDeliveryTask(ThumbnailPathLoader.Marker callback, List items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        final ThumbnailPathLoader.Marker callback = this.callback;
        final List items = this.items;
        ((VideoListReceiver) callback).onVideosLoaded(items);
    }
}
