/*
 * Toggles a gallery item in the adapter's ordered selection list when its cell is clicked, and
 * caps how much can be picked. The list order sets the number each cell's badge shows. Deselecting
 * removes the item and redraws every cell, because the numbers of later picks shift down. Refused
 * picks show a toast naming the limit.
 */
package app.content.list;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import app.download.ui.ViewUtils;

import com.prinorix.entity.gallery.MediaItem;

public final class MediaSelectClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final int position;
    public final MediaItem item;

    public MediaSelectClickListener(
            GalleryAdapter adapter,
            int position,
            MediaItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        GalleryAdapter adapter = this.adapter;
        int position = this.position;
        MediaItem item = this.item;
        // The selection uses the item read from the adapter's list at the stored position. The
        // limit checks below use the item captured at bind time.
        MediaItem selectedItem = adapter.mediaItems.get(position);
        if (adapter.selectedItems.contains(selectedItem)) {
            adapter.selectedItems.remove(selectedItem);
            adapter.notifyDataSetChanged();

        } else if (item.isVideo()
                && adapter.selectedItems.size() >= 1) {
            // A video can be picked only when nothing else is selected. With one pick already, for
            // example one image, the toast shows a limit of 1 instead.
            Resources resources = view.getContext().getResources();
            String videoString = resources.getQuantityString(com.estrellatv.R.plurals.warning_limit_videos, 1);
            Context context = view.getContext();
            String string = context.getString(com.estrellatv.R.string.post_limited_to, 1, videoString.toLowerCase());
            ViewUtils.showToast(view.getContext(), string, Toast.LENGTH_SHORT);
        } else if ( !item.isVideo()
                && adapter.selectedItems.size() >= 4) {
            // Images stop at four. With 4 already selected, a fifth is refused and the toast shows
            // a limit of 4.
            Resources resources = view.getContext().getResources();
            String imageString = resources.getQuantityString(com.estrellatv.R.plurals.warning_limit_images, 4);
            Context context = view.getContext();
            String string = context.getString(com.estrellatv.R.string.post_limited_to, 4, imageString.toLowerCase());
            ViewUtils.showToast(view.getContext(), string, Toast.LENGTH_SHORT);
        } else {
            adapter.selectedItems.add(selectedItem);
            // Adding changes only this cell's badge, because the new pick gets the next number,
            // for example 3 when two were selected.
            adapter.notifyItemRangeChanged(position, 1, null);
        }
    }
}
