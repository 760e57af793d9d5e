/*
 * Binds a row of pager headers. Each header shows as an icon when its second string resolves to a
 * drawable, and as a title otherwise. The header at selectedIndex gets the selected font and
 * colour, plus a striped background when the highlight bar is enabled; the others get the dimmed
 * style. Theme values and font styles are read once in the constructor. Each bind gives the header
 * a click listener built with the adapter and its position, and an optional HeaderSelectListener
 * is kept for selection callbacks.
 */
package app.content.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.epg.header.StripedDrawable;
import app.core.content.style.StyleUtils;
import app.playback.ConfigLoader;
import app.config.ThemeConfig;
import app.media.FontManager;
import app.media.ViewUtils;
import java8.util.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * This class binds pager header titles or icons for the {@link RecyclerView}
 */
public class HeaderAdapter extends RecyclerView.Adapter {

    /**
     * first is the title text and second the name looked up as a drawable; a drawable found for
     * second is shown instead of the text.
     */
    public List<Pair<String, String>> titles = new ArrayList<>();
    public Optional<ThemeConfig> themeConfig = ConfigLoader.observeSettings();
    /**
     * A null listener is stored as an empty Optional.
     */
    public Optional<HeaderSelectListener> listener;
    public final int selectedTextColor;
    public final int textSize;
    /**
     * Styles are applied only on bind, so after changing this the caller must notify the old and
     * new positions for them to redraw.
     */
    public int selectedIndex = 0;
    public boolean dimmedEnabled;
    public final int dimmedTextColor;
    public final int dimmedStrokeWidth;
    public final FontManager.FontStyle selectedTitleStyle;
    public final FontManager.FontStyle dimmedTitleStyle;

    public HeaderAdapter(HeaderSelectListener listener) {
        this.listener = Optional.ofNullable(listener);
        // Defaults when no theme is present: black selected text, size 10, no highlight bar, and a
        // dimmed colour equal to the selected one at half alpha.
        this.selectedTextColor = themeConfig.map(ThemeConfig::getPagerHeaderTextColor).orElse(Color.BLACK);
        this.textSize = themeConfig.map(ThemeConfig::getAppPagerTitleFontSizeValue).orElse(10);
        this.dimmedEnabled = themeConfig.map(ThemeConfig::isPagerHeaderHighlightBarEnabled).orElse(Boolean.FALSE);
        this.dimmedTextColor = themeConfig.map(ThemeConfig::getPagerHeaderDimmedTextColor).orElse(StyleUtils.withAlpha(this.selectedTextColor, .5f));
        // Passed as the third entry of the StripedDrawable array drawn behind the selected title.
        this.dimmedStrokeWidth = themeConfig.map(ThemeConfig::getAppSecondaryColor).orElse(0);
        this.selectedTitleStyle = App.instance.component.getFontManager().styleFor(FontManager.StyleType.PAGER_TITLE);
        this.dimmedTitleStyle = App.instance.component.getFontManager().styleFor(FontManager.StyleType.PAGER_TITLE_DIMMED);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder headerHolder = ((HeaderViewHolder) holder);
        // The selected state also decides which entry of the StateListDrawable below is drawn.
        headerHolder.itemView.setSelected(position == selectedIndex);
        Context context = holder.itemView.getContext();
        Drawable imageResource = StyleUtils.drawableFor(context, titles.get(position).second);
        if (imageResource != null) {
            // The dimmed copy is a new drawable from the constant state, mutated so that alpha 127
            // (about half of 255) does not change the shared original. Without a constant state,
            // both states use the same undimmed drawable.
            Drawable.ConstantState constantState = imageResource.getConstantState();
            Drawable resourceDimmed;
            if (constantState != null) {
                resourceDimmed = constantState.newDrawable().mutate();
                resourceDimmed.setAlpha(127);
            } else {
                resourceDimmed = imageResource;
            }
            // The selected state is added first because StateListDrawable draws the first entry
            // that matches, and the empty state set matches any state.
            StateListDrawable stateDrawable = new StateListDrawable();
            stateDrawable.addState(new int[]{android.R.attr.state_selected}, imageResource);
            stateDrawable.addState(new int[]{}, resourceDimmed);
            headerHolder.imageView.setImageDrawable(stateDrawable);
            headerHolder.titleView.setVisibility(View.GONE);
        } else {
            headerHolder.titleView.setText(titles.get(position).first);
            headerHolder.titleView.setVisibility(View.VISIBLE);
            if (position == selectedIndex) {
                StyleUtils.applyFontStyle(headerHolder.titleView, selectedTitleStyle);
                headerHolder.titleView.setTextColor(selectedTextColor);
                // The striped bar appears behind the selected title only while the highlight bar
                // is enabled.
                if (dimmedEnabled) {
                    headerHolder.titleView.setBackgroundDrawable(new StripedDrawable(new int[]{
                            0,
                            0,
                            dimmedStrokeWidth
                    }));
                }
            } else {
                StyleUtils.applyFontStyle(headerHolder.titleView, dimmedTitleStyle);
                headerHolder.titleView.setTextColor(dimmedTextColor);
                // Clearing the background keeps a recycled view from showing the bar from a
                // position it held before.
                if (dimmedEnabled) {
                    headerHolder.titleView.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
        ((HeaderViewHolder) holder).itemView.setOnClickListener(new OptionalAcceptClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        timber.log.Timber.d("COUNT:%s", new Object[]{this.titles.size()});
        // The header count goes into each holder to size it, so holders created before the titles
        // list changes size keep their old width.
        HeaderViewHolder holder = new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_header, viewGroup, false),
                this.titles.size());
        return holder;
    }

    /**
     * This interface is notified when a header is selected
     */
    public interface HeaderSelectListener {
        void onHeaderSelected(int position);
    }

    /**
     * This class holds the views of a single header
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public FontManager.FontStyle titleStyle;
        public FontManager.FontStyle dimmedTitleStyle;

        public AppCompatTextView titleView;
        public ImageView imageView;
        public FrameLayout layout;

        public HeaderViewHolder(View itemView, int numberOfHeaders) {
            super(itemView);

            titleStyle = App.instance.component.getFontManager().styleFor(FontManager.StyleType.PAGER_TITLE);
            dimmedTitleStyle = App.instance.component.getFontManager().styleFor(FontManager.StyleType.PAGER_TITLE_DIMMED);

            Optional<ThemeConfig> themeConfig = ConfigLoader.observeSettings();
            int edgeMargin = themeConfig.map(ThemeConfig::getEdgeMargin)
                    .orElse(0);

            layout = itemView.findViewById(R.id.itemHeaderHolder);
            // Up to 4 headers split the screen width evenly, so three headers on a 1080 pixel
            // screen get 360 each. More headers keep their layout width and get the theme edge
            // margin as side padding.
            if (numberOfHeaders <= 4) {
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.width = ViewUtils.getScreenWidth() / numberOfHeaders;
            } else {
                layout.setPadding(edgeMargin, 0, edgeMargin, 0);
            }
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Height is the text height of the title font plus the edge margin above and below, so
            // a margin of 12 adds 24.
            params.height = edgeMargin * 2 + StyleUtils.textHeightFor(titleStyle.size);

            titleView = itemView.findViewById(R.id.titleHeaderView);
            imageView = itemView.findViewById(R.id.imageHeaderView);
            ViewUtils.addRippleForeground(itemView);
            // Starts with the dimmed style; onBindViewHolder applies the selected style where
            // needed.
            StyleUtils.applyFontStyle(titleView, dimmedTitleStyle);
        }
    }
}
