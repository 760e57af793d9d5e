package app.columns;

import app.content.list.GalleryAdapter;
import app.media.ThumbnailPathLoader;

import java.util.List;

/**
 * Media index loader callback. When the loading is complete the available media items
 * will be displayed in the gallery adapter.
 */
public final class PostListCallback implements ThumbnailPathLoader.Marker {
    public final ContentCreateFragment fragment;

    public PostListCallback(final ContentCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemsLoaded(final List items) {
        // Replaces the whole item list and drops any selection, since selections may refer to
        // items no longer present.
        final GalleryAdapter adapter = fragment.mediaAdapter;
        adapter.mediaItems.clear();
        adapter.mediaItems.addAll(items);
        adapter.selectedItems.clear();
        adapter.notifyDataSetChanged();
    }
}
