/*
 * Card holder for category rows. It shows the category name in white and, when the theme enables
 * color stripes, a stripe colored from the category's hex value. Before the base class loads the
 * image, the category takes the thumbnail and widescreen thumbnail URLs of its first package. Its
 * thumbnail is sized to the full screen width at a third of that height. The stripe setting is
 * read from the theme once, when the holder is built.
 */
package app.feed.cards;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.config.ThemeConfig;
import app.playback.ConfigLoader;
import app.util.UiUtils;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.social.CODESCategory;
import com.estrellatv.R;

public class CategoryViewHolder extends ContentRowHolder {
    public java8.util.Optional<ThemeConfig> themeOptional = ConfigLoader.observeSettings();


    /**
     * Resolved once per holder, and an absent theme counts as disabled, so a holder keeps this
     * value for its whole life.
     */
    public final boolean colorStripesEnabled = themeOptional.map(ThemeConfig::isCategoryColorStripeEnabled).orElse(Boolean.FALSE);

    public TextView bodyView;
    public View colorStripeView;

    public CategoryViewHolder(ContentRowHolder.RowConfig config) {
        super(withType(config));

        if (itemView != null) {
            itemView.setBackgroundColor(marginSize);
        }

        bodyView = itemView.findViewById(R.id.body);
        colorStripeView = itemView.findViewById(R.id.colorStripe);

        UiUtils.applyFontStyle(bodyView, themeConfig.primaryStyle());
        bodyView.setTextColor(Color.WHITE);
    }

    // The base constructor reads the row type, so it is set before super runs.
    private static ContentRowHolder.RowConfig withType(ContentRowHolder.RowConfig config) {
        config.type = ContentRowHolder.RowType.CATEGORY;
        return config;
    }

    @Override
    public void loadThumbnail(CODESContentObject contentObject) {
        final int width = SCREEN_WIDTH;
        // Width divided by 3 in float, then truncated: a 1080 px screen gives a 360 px tall
        // thumbnail.
        int height = (int) (width / 3f);
        // Params are written only when the height differs, so a rebind at the same screen width
        // leaves them as they are.
        if (thumbnailView != null && height != thumbnailView.getLayoutParams().height) {
            thumbnailView.getLayoutParams().height = height;
            thumbnailView.getLayoutParams().width = width;
        }
    }

    @Override
    public void bind(int position, CODESContentObject contentObject) {
        super.bind(position, contentObject);

        // Other content types get only the base binding, and the stripe's visibility stays as it
        // was.
        if (contentObject instanceof CODESCategory) {
            loadThumbnail(contentObject);

            CODESCategory category = (CODESCategory) contentObject;
            bodyView.setText(category.getName());

            // Category bar color
            if (colorStripesEnabled && category.getColor() != null) {
                String colorHex = category.getColor();
                // An empty color string keeps the stripe's previous background but still makes the
                // stripe visible.
                if (!TextUtils.isEmpty(colorHex))
                    colorStripeView.setBackgroundColor(UiUtils.parseColor(colorHex));

                colorStripeView.setVisibility(View.VISIBLE);
            } else {
                colorStripeView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void loadImage(CODESContentObject contentObject, boolean holderBound) {
        // The first package's URLs are written onto the content object itself, so the base image
        // load then uses that package's artwork.
        if (!contentObject.getPackages().isEmpty()) {
            CODESContentObject value = (CODESContentObject) contentObject.getPackages().get(0);
            contentObject.setThumbnailUrl(value.getThumbnailUrl());
            contentObject.setWidescreenThumbnailUrl(value.getWidescreenThumbnailUrl());
        }
        super.loadImage(contentObject, holderBound);
    }
}
