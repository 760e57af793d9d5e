package app.content.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.ConfigLoader;
import app.config.ThemeConfig;
import app.download.ui.ViewUtils;
import app.core.util.AppUtils;
import app.media.FontManager;

import com.prinorix.app.App;
import com.estrellatv.R;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareItemHolder> {

    /** Items to be displayed. */
    public List<ShareItem> items;

    /** Host that handles the selected share options. */
    public java8.util.Optional<ShareHost> host;

    /** Basic constructor. */
    public ShareAdapter(ShareHost host) {
        // The header must stay at index 0, because getItemViewType treats only position 0 as the
        // header.
        this.items = new ArrayList<>();
        this.items.add(
                new ShareHeaderItem(R.drawable.ic_share, R.string.share_header_title));
        this.items.add(new ShareItem(ShareType.EMAIL, R.string.share_email));
        this.items.add(new ShareItem(ShareType.MESSAGE, R.string.share_message));
        this.items.add(new ShareItem(ShareType.COPY, R.string.copy_link));
        this.items.add(new ShareItem(ShareType.FACEBOOK, R.string.share_facebook));
        this.items.add(new ShareItem(ShareType.WHATSAPP, R.string.share_whatsapp));
        this.items.add(new ShareItem(ShareType.OTHER, R.string.share_more));

        // The host is wrapped so clicks can check for its absence before running an action.
        this.host = java8.util.Optional.ofNullable(host);
    }

    /** Header is view type 0, options are view type 1. */
    @Override
    public int getItemViewType(int position) {
        // The view type depends on position alone, so adding a second header item would bind it as
        // an option.
        return (position == 0)
                ? 0
                : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ShareItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            return new ShareHeaderHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.item_share_header,
                            parent,
                            false));
        }

        return new ShareOptionHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_share,
                        parent,
                        false));
    }

    @Override
    public void onBindViewHolder(ShareItemHolder viewHolder, int position) {
        ShareItem item = items.get(position);
        viewHolder.bind(item);
        // Only option rows get a click handler and a ripple; the header is not clickable.
        if (getItemViewType(position) == 1) {
            viewHolder.itemView.setOnClickListener(
                    new ShareItemClickListener(this, item, position));
            AppUtils.addRippleForeground(viewHolder.itemView);
        }
    }

    /** Base view holder class for {@link ShareAdapter}. */
    public static abstract class ShareItemHolder extends RecyclerView.ViewHolder {

        /** Text view used to display header. */
        public AppCompatTextView titleView;

        public java8.util.Optional<ThemeConfig> store;

        /** General padding for parent. */
        public int padding;

        /** Color used for text. */
        public int textColor;

        public ShareItemHolder(View view) {
            super(view);

            this.store = ConfigLoader.observeSettings();
            // Missing theme settings yield 0 for both the text color and the padding.
            this.textColor = store
                    .map(ThemeConfig::getTextColorValue)
                    .orElse(0);
            this.padding = store
                    .map(ThemeConfig::getEdgeMargin)
                    .orElse(0);

            this.titleView = view.findViewById(R.id.titleView);
        }

        /**
         * Abstract method for binding data to view holder.
         * @param item {@link ShareItem} Implementation of abstract class
         */
        public abstract void bind(ShareItem item);
    }

    /**
     * Header view holder for {@link ShareAdapter}.
     */
    public static class ShareHeaderHolder extends ShareItemHolder {

        /** Image view used to display the header icon. */
        public final ImageView iconView;

        public final String appName;

        public ShareHeaderHolder(View view) {
            super(view);
            // The app name is passed as the format argument of the header title string.
            this.appName = view.getContext().getString(R.string.app_name);
            FontManager.FontStyle fontStyle = App.instance.component.getFontManager().getTitleFont();

            this.iconView = view.findViewById(R.id.imageView);

            ViewUtils.applyFontAndColor(titleView, fontStyle, textColor);
            AppUtils.setMargins2(titleView, padding);
        }

        @Override
        public void bind(ShareItem item) {
            // This cast holds only while the header item sits at position 0.
            ShareHeaderItem headerItem = (ShareHeaderItem) item;
            iconView.setImageResource(headerItem.iconRes);

            String title = itemView.getContext().getString(
                    headerItem.titleRes,
                    appName);
            titleView.setText(title);
        }
    }

    /** View holder that represents sharing options and behaves like a button. */
    public static class ShareOptionHolder extends ShareItemHolder {

        /** Basic constructor. */
        public ShareOptionHolder(View view) {
            super(view);

            FontManager.FontStyle fontStyle = App.instance.component.getFontManager().primaryStyle();

            int colorPrimary = store
                    .map(ThemeConfig::getAppColor)
                    .orElse(0);

            ViewUtils.applyFontAndColor(titleView, fontStyle, textColor);

            itemView.setBackgroundColor(colorPrimary);
            // Vertical margins are half the edge margin, for example 16px edges give 8px above and
            // below.
            AppUtils.setMarginsEach(
                    itemView, padding, padding/2, padding, padding/2);
        }

        @Override
        public void bind(ShareItem item) {
            titleView.setText(item.titleRes);
        }
    }

    /** Holds data for binding to {@link ShareAdapter}. */
    public static class ShareItem {

        /** Reference to title for option. */
        @StringRes public final int titleRes;

        /** Type of share data. */
        public final ShareType type;

        /**
         * Basic constructor.
         * @param type {@link ShareType} Used to determine click action
         * @param title {@link StringRes} Used to reference title
         */
        public ShareItem(ShareType type, @StringRes int title) {
            this.titleRes = title;
            this.type = type;
        }
    }

    /** Header item with an icon and a title. */
    public static class ShareHeaderItem extends ShareItem {

        /** Reference to drawable for icon. */
        @DrawableRes
        public int iconRes;

        /**
         * Basic constructor.
         * @param icon {@link DrawableRes} to be used as icon for header
         * @param title {@link StringRes} Used to reference title
         */
        public ShareHeaderItem(@DrawableRes int icon, @StringRes int title) {
            // Header items always carry the HEADER type, which has no case in the share action
            // switch.
            super(ShareType.HEADER, title);
            this.iconRes = icon;
        }
    }

    /**
     * Enumerated different types of share action items.
     * Used to determine the action to run when an option is clicked.
     */
    public enum ShareType {
        HEADER, EMAIL, MESSAGE, COPY, FACEBOOK, WHATSAPP, OTHER
    }

    /** Host that runs the share actions. */
    public interface ShareHost {}
}
