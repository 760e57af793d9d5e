/*
 * Receives a video thumbnail path found in the background for a gallery item and binds it to the
 * holder that asked for it. It keeps the adapter, holder, position and item from the bind. It
 * hands the path and the item's orientation to GalleryAdapter.bindThumbnail only while the holder
 * still sits at that position.
 */
package app.content.list;

import com.prinorix.entity.gallery.MediaItem;

import app.media.ThumbnailPathLoader;

public final class VideoBindCallback implements ThumbnailPathLoader.PathCallback{
    public final GalleryAdapter adapter;
    public final GalleryAdapter.GalleryViewHolder holder;
    public final int position;
    public final MediaItem item;

    public VideoBindCallback(
            GalleryAdapter adapter,
            GalleryAdapter.GalleryViewHolder holder,
            int position,
            MediaItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onPathLoaded(String path) {
        GalleryAdapter adapter = this.adapter;
        GalleryAdapter.GalleryViewHolder holder = this.holder;
        int position = this.position;
        MediaItem item = this.item;
        // A holder that shows another item by now is left to that item's own lookup.
        if (holder.getAdapterPosition() != position) {
            return;
        }
        // bindThumbnail also stores the path on the item at this position, so a later bind skips
        // the lookup. An empty path shows the placeholder instead.
        adapter.bindThumbnail(holder, position, path, item.getOrientation());
    }
}
