/*
 * Builds one tile for a content object and adds it to the offering fragment's featured layout.
 * Each tile is a FrameLayout holding a thumbnail, a gradient when the object has a name, a dim
 * layer when it has no thumbnail URLs, and a title on top. The list given to the constructor only
 * supplies its size, and a size of one selects the widescreen thumbnail. Nothing is added when the
 * fragment has no context.
 */
package app.ads.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorix.entity.CODESContentObject;

import app.playback.ConfigLoader;
import app.config.ThemeConfig;
import app.media.FontManager;
import app.download.ui.ViewUtils;
import app.ui.drawable.GradientDrawables;

import java8.util.function.Consumer;

import java.util.List;
import java.util.Objects;

public final class ContentTileConsumer implements Consumer<CODESContentObject> {
    public final ProductOfferingFragment fragment;

    public final LinearLayout.LayoutParams layoutParams;

    /**
     * Only its size is read, at the moment each tile is built.
     */
    public final List list;

    public ContentTileConsumer(ProductOfferingFragment playerOverlayFragment, LinearLayout.LayoutParams layoutParams, List list) {
        this.fragment = playerOverlayFragment;
        this.layoutParams = layoutParams;
        this.list = list;
    }

    // Builds a thumbnail tile with a shading gradient and a title and adds it to the overlay's container.
    @Override
    public final void accept(CODESContentObject object) {
        ProductOfferingFragment fragment = this.fragment;
        LinearLayout.LayoutParams layoutParams = this.layoutParams;
        List list = this.list;
        Objects.requireNonNull(fragment);
        int size = list.size();
        Context context = fragment.getContext();
        FrameLayout layout;
        // A fragment without a context, such as a detached one, gets no tile, and the later null
        // check skips adding anything.
        if (context == null) {
            layout = null;
        } else {
            layout = new FrameLayout(context);
            layout.setLayoutParams(layoutParams);
            ImageView thumbnailView = new ImageView(context);
            thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // For example, a list of one uses the widescreen thumbnail, while a list of zero or of
            // two or more uses the regular one.
            if (size == 1) {
                fragment.imageLoader.loadImage(object.getWidescreenThumbnailUrl(), thumbnailView);
            } else {
                fragment.imageLoader.loadImage(object.getThumbnailUrl(), thumbnailView);
            }
            View gradientView = new View(context);
            gradientView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            gradientView.setBackground(GradientDrawables.createGradient(new int[]{0, 0, 419430400, -1728053248, -16777216}, false));
            // Uses the theme's tile title font resolved through FontStyleResolver. It falls back
            // to the default style when the theme config or its tile font is absent.
            FontManager.FontStyle titleStyle = fragment.themeConfig.map(ThemeConfig::getTileTitleFont).map(new FontStyleResolver(fragment)).orElse(fragment.fontManager.styleFor(FontManager.StyleType.DEFAULT));
            TextView titleView = new TextView(fragment.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = 81;
            titleView.setLayoutParams(params);
            // Titles longer than two lines are cut with an ellipsis at the end.
            titleView.setMaxLines(2);
            titleView.setText(object.getName());
            titleView.setTypeface(titleStyle.typeface);
            // The title is 60 percent of the style's size, so a style size of 20 gives 12 sp.
            titleView.setTextSize(titleStyle.size * 0.6F);
            titleView.setTextColor(fragment.textColor);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            ConfigLoader.applyConfigToView(titleView);
            ViewUtils.applyTextStyle(titleView, fragment.tileTextStyle);
            View dimView = new View(fragment.getContext());
            dimView.setBackgroundColor(-2013265920);
            // The order of the adds sets the stacking: thumbnail at the bottom, then the gradient,
            // then the dim layer, then the title above all.
            layout.addView(thumbnailView);
            if (!TextUtils.isEmpty(object.getName())) {
                layout.addView(gradientView);
            }
            // The dim layer is added only when both thumbnail URLs are null or empty.
            if (TextUtils.isEmpty(object.getThumbnailUrl()) && TextUtils.isEmpty(object.getWidescreenThumbnailUrl())) {
                layout.addView(dimView);
            }
            layout.addView(titleView);
        }
        if (layout != null) {
            fragment.featuredLayout.addView(layout);
        }
    }
}
