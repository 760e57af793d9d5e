/*
 * Shows playlists as 16:9 thumbnail rows followed by one footer row. getItemViewType maps each
 * position to a ViewType ordinal, and onCreateViewHolder turns that ordinal back into a holder
 * through the enum's factory. onBindViewHolder either binds a playlist or, on the footer, asks the
 * owning list fragment to load items. Each holder reads its look from the theme settings when it
 * is built and receives the adapter's ItemListener, which its click listener uses to reach the
 * playlist list.
 */
package app.playlist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.playback.ConfigLoader;
import app.config.ThemeConfig;
import app.content.list.BaseContentAdapter;
import app.core.ui.image.ImageLoader;
import app.playlist.ui.BaseItemListFragment;
import app.download.ui.ViewUtils;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import java8.util.Optional;

public class ContentAdapter extends BaseContentAdapter {
    /**
     * Holders are created from the ordinal, so the order of the constants here defines what
     * getItemViewType's return values mean.
     */
    public enum ViewType {
        SIMPLE(SimpleViewHolder::new),

        FOOTER(FooterViewHolder::new);

        public final ViewHolderFactory factory;

        ViewType(ViewHolderFactory factory) {
            this.factory = factory;
        }

        @FunctionalInterface
        public interface ViewHolderFactory {
            BaseViewHolder create(ViewGroup parent, int viewType);
        }
    }

    public interface ItemListener {
    }

    /**
     * Kept apart from the inherited listener field: this one goes to every view holder, while
     * listener is cleared after the footer's first load.
     */
    public ItemListener listener2;

    public ContentAdapter(ContentAdapter.ItemListener listener) {
        super();
        this.listener2 = listener;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Position items.size() is one past the last item and is treated as the footer; with 5
        // playlists, positions 0 to 4 are rows and position 5 is the footer.
        if (position == items.size()) {
            return ViewType.FOOTER.ordinal();
        }

        CODESObject object = getItem(position);

        // Only PLAYLIST objects are accepted; any other type throws IllegalArgumentException while
        // the list is being laid out.
        switch (object.getObjectType()) {
            case PLAYLIST:
                return ViewType.SIMPLE.ordinal();
            default:
                throw new IllegalArgumentException("Unknown type " + object.getObjectType());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        int type = getItemViewType(position);

        if (type == ViewType.FOOTER.ordinal()) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) baseViewHolder;
            // Reaching the footer requests the next page once
            if (hasFooter && listener != null) {
                // The listener must be a BaseItemListFragment or the cast throws; the current
                // content count is passed as the load argument.
                BaseItemListFragment fragment = (BaseItemListFragment) listener;
                fragment.loadItems(fragment.adapter.getContentCount());
                listener = null;
            }

            // The footer view is always bound, but it is left invisible, still keeping its space,
            // when hasFooter is false.
            footerViewHolder.itemView.setVisibility(hasFooter ? View.VISIBLE : View.INVISIBLE);
        } else {
            baseViewHolder.bind(position, getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value getItemViewType returned, so it can index values() directly.
        BaseViewHolder holder = ViewType.values()[viewType].factory.create(parent, viewType);
        holder.listener = listener2;
        return holder;
    }

    public static class SimpleViewHolder extends BaseViewHolder {
        public SimpleViewHolder(ViewGroup parent, int viewType) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_simple, parent, false));

            // 16:9 thumbnail sized from the configured height
            int scaledValue = ConfigLoader.getScaledValue(false);
            // The integer division comes first: a height of 180 gives 20 * 16 = 320 wide, while a
            // height of 100 gives 11 * 16 = 176 rather than 177.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    (scaledValue / 9) * 16, scaledValue);
            // The super constructor has already filled the theme fields used here, such as
            // horizontalMargin and the corner, border and shadow values.
            params.setMarginStart(horizontalMargin);
            params.setMarginEnd(horizontalMargin);
            itemView.setLayoutParams(params);
            RoundRectLayout roundRectLayout = (RoundRectLayout) itemView;
            roundRectLayout.setAspectRatio(16f / 9f);
            if (roundCorners) {
                roundRectLayout.setCornerRadius(cornerRadius);
            }
            if (hasStroke) {
                roundRectLayout.setBorder(strokeColor, strokeWidth);
            }
            roundRectLayout.setShadow(ViewUtils.applyAlpha(overlayColor, overlayAlpha), overlayRadius);
        }

    }

    public static class FooterViewHolder extends BaseViewHolder {
        public FooterViewHolder(ViewGroup parent, int viewType) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_footer, parent, false));
        }

        /**
         * The footer has no content to show, so binding it does nothing; the adapter sets its
         * visibility.
         */
        @Override
        public void bind(int position, CODESContentObject item) {

        }
    }

    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder reads the settings when it is created, so a holder keeps the values from
         * that moment; when a value is missing it falls back to 0, false or 0f.
         */
        public Optional<ThemeConfig> settings = ConfigLoader.observeSettings();
        public final boolean roundCorners;
        public final int cornerRadius;
        public final boolean hasStroke;
        public final int strokeColor;
        public final int strokeWidth;
        public final int overlayColor;
        public final float overlayAlpha;
        public final int overlayRadius;
        public final int horizontalMargin;
        public ImageLoader imageLoader;
        public ImageView thumbnail;

        public ItemListener listener;

        public BaseViewHolder(View itemView) {
            super(itemView);

            this.imageLoader = App.instance.component.getImageLoader();
            this.horizontalMargin = settings.map(ThemeConfig::getEdgeMargin).orElse(0);
            this.roundCorners = settings.map(ThemeConfig::isRoundCorners).orElse(false);
            this.cornerRadius = settings.map(ThemeConfig::getContentThumbRadius).orElse(0);
            this.hasStroke = this.settings.map(ThemeConfig::isContentBorderEnabled).orElse(false);
            this.strokeColor = this.settings.map(ThemeConfig::getContentBorderColor).orElse(0);
            this.strokeWidth = this.settings.map(ThemeConfig::getContentBorderWidth).orElse(0);
            this.overlayColor = this.settings.map(ThemeConfig::getShadowColor).orElse(0x000000);
            this.overlayAlpha = this.settings.map(ThemeConfig::getShadowOpacity).orElse(0f);
            this.overlayRadius = this.settings.map(ThemeConfig::getShadowRadius).orElse(0);
            this.thumbnail = itemView.findViewById(R.id.image);

            ViewUtils.addRippleForeground(itemView);
        }

        public void bind(int position, CODESContentObject item) {
            if (thumbnail != null) {
                String imageUrl = item.getThumbnailUrl();
                // A non-empty widescreen URL replaces the regular thumbnail URL.
                if (!TextUtils.isEmpty(item.getWidescreenThumbnailUrl())) {
                    imageUrl = item.getWidescreenThumbnailUrl();
                }

                imageLoader.loadImage(imageUrl, thumbnail, R.drawable.cell_shadow_narrow_transparent);
            }
            // The playlist's name over its thumbnail, where the row layout has the view for it.
            TextView name = itemView.findViewById(R.id.titleOverlay);
            if (name != null) {
                name.setText(item.getName());
            }

            // A new click listener is set on each bind so that the click carries the item now
            // bound to this recycled row.
            itemView.setOnClickListener(new PlaylistItemClickListener(this, item));
        }
    }
}
