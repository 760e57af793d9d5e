/*
 * Runnable that casts its Marker-typed callback to PostListCallback and hands it the list,
 * throwing ClassCastException if the callback is not one. MediaQueryTask posts it to the loader's
 * handler.
 */
package app.media;

import app.columns.PostListCallback;

import java.util.List;

/**
 * Delivers the queried items to the callback.
 */
public final class ListDeliveryTask implements Runnable {

    public final ThumbnailPathLoader.Marker callback;
    public final List items;

    public ListDeliveryTask(ThumbnailPathLoader.Marker callback, List items) {
        this.callback = callback;
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        ((PostListCallback) callback).onItemsLoaded(items);
    }
}
