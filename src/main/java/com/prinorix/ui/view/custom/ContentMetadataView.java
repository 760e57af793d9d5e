package com.prinorix.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.ThemeConfig;
import app.playback.ConfigLoader;
import java8.util.Optional;

/**
 * The header's description of what plays: a thumbnail, the title and a text with the item's
 * details. The thumbnail keeps the item's aspect ratio at the view's height.
 */
public class ContentMetadataView extends LinearLayout {
    public final ImageView thumbnailView;
    public final TextView titleView;
    public final TextView textView;
    /**
     * Width over height of the thumbnail.
     */
    public double aspectRatio = 16.0 / 9.0;
    public Optional<ThemeConfig> themeConfig = ConfigLoader.observeSettings();

    public ContentMetadataView(Context context) {
        this(context, null);
    }

    public ContentMetadataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int margin = (int) (getResources().getDisplayMetrics().density * 12);

        thumbnailView = new ImageView(context);
        thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbnailView, new LayoutParams(0, LayoutParams.MATCH_PARENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(margin, margin, margin, margin);
        titleView = new TextView(context);
        textView = new TextView(context);
        texts.addView(titleView);
        texts.addView(textView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (height > 0 && aspectRatio > 0) {
            thumbnailView.getLayoutParams().width = (int) (height * aspectRatio);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
