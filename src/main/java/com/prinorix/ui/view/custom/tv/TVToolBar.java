package com.prinorix.ui.view.custom.tv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.estrellatv.R;

import app.config.RemoteConfig;
import app.playback.ConfigLoader;
import app.tv.ui.TitleCapitalizer;
import java8.util.Optional;

/**
 * The TV section screen's top bar: the app's logo, the title and a favourite button that shows
 * for items the logged-in user can still add to favourites.
 */
public class TVToolBar extends LinearLayout {
    public final ImageView logoView;
    public final TextView titleView;
    public final ImageView favoriteButton;
    public boolean favoritesEnabled;

    public TVToolBar(Context context) {
        this(context, null);
    }

    public TVToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        logoView = new ImageView(context);
        logoView.setAdjustViewBounds(true);
        addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        int margin = (int) (getResources().getDisplayMetrics().density * 16);
        titleView.setPadding(margin, 0, margin, 0);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        favoriteButton = new ImageView(context);
        favoriteButton.setImageResource(R.drawable.ic_favorite);
        favoriteButton.setContentDescription(context.getString(R.string.favorites));
        favoriteButton.setFocusable(true);
        favoriteButton.setVisibility(GONE);
        addView(favoriteButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Reads the settings again and shows the app's name as the title.
     */
    public void refresh() {
        favoritesEnabled = ConfigLoader.serviceStream().map(RemoteConfig::isFavoritesEnabled).orElse(false);
        favoriteButton.setVisibility(GONE);
        Optional.ofNullable(getContext().getString(R.string.app_name)).ifPresent(new TitleCapitalizer(this));
    }

    /**
     * Removes the title and the logo of the previous section.
     */
    public void clear() {
        titleView.setText(null);
        logoView.setImageDrawable(null);
    }
}
