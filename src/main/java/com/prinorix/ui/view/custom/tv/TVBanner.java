package com.prinorix.ui.view.custom.tv;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import app.config.ThemeConfig;
import app.core.ui.image.ImageLoader;
import app.media.FontManager;
import app.playback.ConfigLoader;
import app.tv.ui.BannerMapper;

/**
 * The TV section screen's banner about the focused item: a wide image with its title, an info
 * line, a short description and its rating over it. The theme decides whether the details show
 * and whether the language is part of the info line.
 */
public class TVBanner extends FrameLayout {
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView infoView;
    public final TextView descriptionView;
    public final TextView ratingView;
    public boolean detailsEnabled = true;
    public boolean showLanguage;
    public FontManager.FontStyle fontStyle;
    public ImageLoader imageLoader;

    public TVBanner(Context context) {
        this(context, null);
    }

    public TVBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        int margin = (int) (getResources().getDisplayMetrics().density * 24);
        texts.setPadding(margin, margin, margin, margin);
        titleView = new TextView(context);
        infoView = new TextView(context);
        descriptionView = new TextView(context);
        descriptionView.setMaxLines(3);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        ratingView = new TextView(context);
        texts.addView(titleView);
        texts.addView(infoView);
        texts.addView(descriptionView);
        texts.addView(ratingView);
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ThemeConfig theme = ConfigLoader.observeSettings().orElse(null);
        if (theme != null) {
            detailsEnabled = theme.isBannerEnabled();
            showLanguage = theme.isShowLanguage();
            String background = (String) ConfigLoader.observeSettings().map(new BannerMapper(this)).orElse(null);
            if (background != null && background.startsWith("#")) {
                setBackgroundColor(Color.parseColor(background));
            }
        }
        fontStyle = App.instance.component.getFontManager().styleFor(FontManager.StyleType.BANNER);
        imageLoader = App.instance.component.getImageLoader();
    }

    /**
     * The content's TV or film rating, or an empty text.
     */
    public String getRatingText(CODESContentObject content) {
        if (content instanceof Video) {
            Video video = (Video) content;
            if (!TextUtils.isEmpty(video.getTvRating())) {
                return video.getTvRating();
            }
            if (!TextUtils.isEmpty(video.getMpaaRating())) {
                return video.getMpaaRating();
            }
        }
        return "";
    }
}
