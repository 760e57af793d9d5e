/*
 * Shows content objects as a row of fixed-size 16:9 thumbnails. The adapter keeps the list and
 * copies its click listener into each holder at creation. Each bind loads the item's thumbnail and
 * installs a new click listener built with the holder and that item. Holders size themselves to a
 * quarter of the screen width and mark themselves selected while they have focus.
 */
package app.content.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import app.core.ui.image.ImageLoader;
import app.playback.ConfigLoader;
import app.config.ThemeConfig;
import app.media.ViewUtils;
import java8.util.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * This class handles the binding of {@link CODESContentObject} items for the {@link RecyclerView}
 */
public class SimpleContentAdapter extends RecyclerView.Adapter {

    /**
     * Read directly on each bind; changes need a RecyclerView notify call before they are drawn.
     */
    public List<CODESContentObject> items = new ArrayList<>();
    public ContentClickListener listener;

    public SimpleContentAdapter(ContentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CODESContentObject item = position >= 0 && position < items.size() ? items.get(position) : null;
        ((SimpleViewHolder) holder).bindDownload(item);
    }

    /**
     * @see RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleViewHolder holder = new SimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_simple_focusable, parent, false));
        // Copied at creation, so replacing the adapter's listener later reaches only holders
        // created afterwards.
        holder.listener = listener;
        return holder;
    }

    /**
     * This interface handles clicks on {@link CODESContentObject} items
     */
    public interface ContentClickListener {
        void onContentClick(CODESContentObject episode);
    }

    /**
     * This class holds views that can display a {@link CODESContentObject} item
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public RoundRectLayout itemLayout;
        public ImageView imageView;

        /**
         * Set by onCreateViewHolder from the adapter's listener.
         */
        public ContentClickListener listener;

        //cached values
        public Optional<ThemeConfig> themeConfig = ConfigLoader.observeSettings();

        public ImageLoader imageLoader = App.instance.component.getImageLoader();
        public final int edgeMargin = themeConfig.map(ThemeConfig::getEdgeMargin).orElse(0);
        /**
         * Each item is a quarter of the screen wide with a 16:9 height. On a 1080 pixel screen
         * that is 270 wide and 270 / 1.777… = 151 high after truncation.
         */
        public final int itemWidth = ViewUtils.getScreenWidth() / 4;
        public final int itemHeight = (int) (itemWidth / (16f / 9f));
        public final boolean roundCorners = themeConfig.map(ThemeConfig::isRoundCorners)
                .orElse(Boolean.FALSE);
        public final int thumbRadius = themeConfig.map(ThemeConfig::getContentThumbRadius)
                .orElse(0);
        public final boolean contentBorderEnabled = themeConfig.map(ThemeConfig::isContentBorderEnabled)
                .orElse(Boolean.FALSE);
        public final int borderColor = themeConfig.map(ThemeConfig::getContentBorderColor)
                .orElse(0);
        public final int borderWidth = themeConfig.map(ThemeConfig::getContentBorderWidth)
                .orElse(0);

        public SimpleViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.item_layout);
            // Mirrors focus into the selected state, so drawables keyed on state_selected follow
            // focus.
            itemLayout.setOnFocusChangeListener((v, hasFocus) -> v.setSelected(hasFocus));
            ViewUtils.addRippleForeground(itemLayout);
            imageView = itemView.findViewById(R.id.image);
            // FIT_CENTER keeps the whole image visible inside the box, leaving empty bands for
            // images of another shape.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // The explicit pixel size replaces the layout's own size, and setAspectRatio then
            // keeps it at 16:9.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            itemLayout.setLayoutParams(lp);

            itemLayout.setAspectRatio(16f / 9f);
        }

        /**
         * Update the holder with a {@link CODESContentObject} object
         *
         * @param episode the object to display
         */
        void bindDownload(CODESContentObject episode) {
            //set image
            this.imageLoader.load(episode.getThumbnailUrl(), this.imageView, R.drawable.empty);

            //onclick
            this.itemLayout.setOnClickListener(new SimpleItemClickListener(this, episode));
        }
    }
}
