package app.content.list;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.playback.ConfigLoader;
import app.config.ThemeConfig;
import app.download.ui.ViewUtils;
import app.media.FontManager;
import app.media.ImageThumbnailTask;
import app.media.ThumbnailPathLoader;
import app.media.VideoThumbnailTask;

import com.prinorix.app.App;
import com.prinorix.entity.gallery.MediaItem;
import com.estrellatv.R;

import java.util.ArrayList;
import java.util.List;

/** Gallery adapter for picking media items for a post. */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    /** Data set of media items. */
    public List<MediaItem> mediaItems;

    /** Thumbnail loader for media items. */
    public ThumbnailPathLoader loader;

    /** Items currently selected. */
    public List<MediaItem> selectedItems;

    /** Basic constructor. */
    public GalleryAdapter() {
        // The selection list starts empty; its order gives the 1-based badge numbers shown on each
        // thumbnail.
        this.mediaItems = new ArrayList<>();
        this.loader = new ThumbnailPathLoader();
        this.selectedItems = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mediaItems.size();
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        return new GalleryViewHolder(
                LayoutInflater.from(container.getContext())
                        .inflate(R.layout.item_post_gallery, container, false)
        );
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder viewHolder, int position) {

        // Items that already carry a thumbnail path are bound at once; otherwise the path is
        // looked up through the content provider id.
        MediaItem item = mediaItems.get(position);
        String thumbnailPath = item.getThumbnailUri();

        // A content provider id of -1 means there is nothing to look up, so the thumbnail view
        // shows the placeholder.
        if (TextUtils.isEmpty(thumbnailPath)) {
            viewHolder.thumbnailView.setImageResource(R.drawable.placeholder);
            viewHolder.thumbnailView.setRotation(0);
        }
        if ( !TextUtils.isEmpty(thumbnailPath)) {

            bindThumbnail(viewHolder, position, thumbnailPath, item.getOrientation());

        } else if (item.getContentProviderId() != -1) {

            // Thumbnail path isn't known yet, look it up in the background
            if (item.isVideo()) {
                // The callback keeps this holder and position, and binds only while the holder
                // still shows that position.
                loader.executor.submit(new VideoThumbnailTask(
                        loader,
                        viewHolder.itemView.getContext(),
                        item.getContentProviderId(),
                        new VideoBindCallback(this, viewHolder, position, item)));
            } else {
                loader.executor.submit(new ImageThumbnailTask(
                        loader,
                        viewHolder.itemView.getContext(),
                        item.getContentProviderId(),
                        new ImageBindCallback(this, viewHolder, position, item)));
            }
        }

        // The badge shows the item's place in selection order, for example the third item picked
        // reads "3".
        if (selectedItems.contains(item)) {
            viewHolder.selectedBadge.setVisibility(View.VISIBLE);
            viewHolder.selectedBadge.setText(String.valueOf(selectedItems.indexOf(item) + 1));
        } else {
            // GONE must be set on every bind because holders are recycled and may still show an
            // earlier badge.
            viewHolder.selectedBadge.setVisibility(View.GONE);
        }

        // The listener keeps the position from this bind, so it goes stale if items are inserted
        // or removed without a rebind.
        viewHolder.itemView.setOnClickListener(
                new MediaSelectClickListener(this, position, item));
    }

    /**
     * Bind an item's thumbnail, has side effects because it updates this thumbnail in the model
     * if possible.
     * @param holder View with child view for setting thumbnail
     * @param position Position to update in data set
     * @param path URI of thumbnail
     * @param orientation Thumbnail orientation
     */
    public final void bindThumbnail(
            GalleryViewHolder holder, int position, String path, int orientation) {
        // The found path is stored back into the model so later binds skip the background lookup.
        if ( !TextUtils.isEmpty(path)) {
            mediaItems.get(position).setThumbnailUri(path);
            App.instance.component.getImageLoader()
                    .loadImage(path, holder.thumbnailView);
            // The stored orientation is in degrees; the thumbnail is turned by it.
            holder.thumbnailView.setRotation(orientation);
        } else {
            // An empty path from the lookup falls back to the placeholder image.
            holder.thumbnailView.setImageResource(R.drawable.placeholder);
        }
    }

    /** View holder for {@link GalleryAdapter}. */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        /** Thumbnail of media item. */
        public ImageView thumbnailView;

        /** Text view used to show that item is selected. */
        public TextView selectedBadge;

        /** Theme text color, used to pick the background color. */
        public final int bgColor;

        /** Color representing selected theme accent. */
        public final int accentColor;

        public java8.util.Optional<ThemeConfig> storeOptional = ConfigLoader.observeSettings();

        public GalleryViewHolder(View view) {
            super(view);

            // Theme values fall back to 0 when no settings are present.
            this.bgColor = storeOptional
                    .map(ThemeConfig::getTextColorValue)
                    .orElse(0);

            this.accentColor = storeOptional
                    .map(ThemeConfig::getAppColor)
                    .orElse(0);

            this.thumbnailView = view.findViewById(R.id.thumbnailImageView);
            this.selectedBadge = view.findViewById(R.id.selectedView);

            // The item background is set to contrast with the theme text color: white behind dark
            // text, black behind light text.
            view.setBackgroundColor(
                    ViewUtils.isDarkColor(bgColor)
                            ? Color.WHITE
                            : Color.BLACK);

            int radius = ViewUtils.dpToPx(5);

            // The badge fill is the accent color at half opacity, with a 5dp corner radius and an
            // accent-colored stroke.
            int tintColor = ViewUtils.withAlpha(accentColor, 0.5f);
            Drawable background = ViewUtils.createBackground(tintColor, 0f, radius, accentColor);

            selectedBadge.setBackground(background);

            FontManager.FontStyle fontStyle = App.instance.component.getFontManager().primaryStyle();
            ViewUtils.applyFont(selectedBadge, fontStyle);
            selectedBadge.setTextColor(Color.WHITE);
            selectedBadge.setTextSize(32);
        }
    }
}
