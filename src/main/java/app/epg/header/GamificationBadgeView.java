/*
 * Builds a layered badge: a title, a rounded frame with a clipped progress mask under an icon, a
 * positioned logo, and two top-end text badges for points and level. All children start hidden,
 * and each setter configures and reveals one layer from its settings object. Images go through
 * loadImage. setIconText and setNotification can register LevelUpdater and PointsUpdater on the
 * user session, and these write back into the badges and the progress mask.
 */
package app.epg.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.row.Gamification;
import com.prinorix.entity.row.Level;
import com.prinorix.ui.view.custom.RoundRectLayout;

import app.bootstrap.AppConstants;

import app.download.ui.ViewUtils;
import app.media.FontManager;
import app.config.EmptyConfig;
import app.config.ImageFrame;
import app.config.ProgressOverlay;
import app.config.StatusBanner;
import app.config.ThemeConfig;
import app.playback.ConfigLoader;
import app.playback.access.UserSession;

import java8.util.Optional;

public class GamificationBadgeView extends FrameLayout {
    public Optional<ThemeConfig> settingsSource;

    public TextView titleView;
    public ImageView iconView;
    public ImageView logoView;
    public TextView notificationView;
    public ImageView progressImage;
    public RoundRectLayout roundLayout;
    public TextView iconTextView;

    public int defaultColor = Color.BLACK;

    public float ratio = 0;

    /**
     * The rounded background of the icon frame, whose corners and border the menu item style
     * sets; it starts with no fill and no border.
     */
    public final GradientDrawable badgeBackground = new GradientDrawable();
    public int strokeColor;
    public float strokeWidth;

    public GamificationBadgeView(Context context) {
        super(context);

        settingsSource = ConfigLoader.observeSettings();

        FrameLayout.LayoutParams fullParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        fullParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;

        // Children added later draw above earlier ones, so from bottom to top the stack is title,
        // rounded frame with progress under icon, logo, points badge, level badge.
        titleView = new TextView(getContext());
        titleView.setVisibility(GONE);
        addView(titleView, fullParams);

        roundLayout = new RoundRectLayout(getContext());
        progressImage = new ImageView(getContext());
        progressImage.setVisibility(GONE);
        progressImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        roundLayout.addView(progressImage, fullParams);

        iconView = new ImageView(getContext());
        iconView.setVisibility(GONE);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        roundLayout.addView(iconView, fullParams);

        roundLayout.setBackground(badgeBackground);
        addView(roundLayout, fullParams);

        logoView = new ImageView(getContext());
        logoView.setVisibility(GONE);
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(logoView);

        notificationView = new TextView(getContext());
        notificationView.setVisibility(GONE);
        notificationView.setLines(1);
        notificationView.setText("0");

        addView(notificationView);

        iconTextView = new TextView(getContext());
        iconTextView.setVisibility(GONE);
        iconTextView.setLines(1);
        iconTextView.setText("0");

        addView(iconTextView);

        // Children are neither clipped to their bounds nor kept out of the padding, so a logo
        // pushed out by layoutIcon margins can still show.
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * A null URL changes nothing. http and https URLs go to the app image loader with the given
     * placeholder, and anything else becomes a local drawable via ViewUtils.loadDrawable. The view
     * is then shown.
     */
    public final void loadImage(ImageView imageView, String url, int placeholderId) {
        if (url == null) return;
        if (URLUtil.isNetworkUrl(url)) {
            App.instance.component.getImageLoader().load(url, imageView, placeholderId);
        } else {
            imageView.setImageDrawable(ViewUtils.loadDrawable(getContext(), url));
        }
        imageView.setVisibility(VISIBLE);
    }

    /**
     * Places logoView from fractional settings, each multiplied by containerWidth, including y and
     * height. Example: x 0.1, y 0.2, width 0.3 and height 0.3 with containerWidth 300 and offset 4
     * give a 90 by 90 view with left margin 34 and top margin 56, so offset moves the logo right
     * and up.
     */
    public void layoutIcon(ImageFrame iconSettings, int containerWidth, int offset) {
        float x, y, width, height;

        if (iconSettings.getX() != null) {
            x = iconSettings.getX() * containerWidth;
        } else {
            // Unset values fall back to small negative fractions used as pixels without scaling;
            // the int casts below turn each of them into 0.
            x = -0.2f;
        }

        if (iconSettings.getY() != null) {
            y = iconSettings.getY() * containerWidth;
        } else {
            y = -0.2f;
        }

        if (iconSettings.getWidth() != null) {
            width = iconSettings.getWidth() * containerWidth;
        } else {
            width = -0.4f;
        }

        if (iconSettings.getHeight() != null) {
            height = iconSettings.getHeight() * containerWidth;
        } else {
            height = -0.4f;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, (int) height);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins((int) x + offset, (int) y - offset, 0, 0);
        logoView.setLayoutParams(params);

        loadImage(logoView, iconSettings.getIcon(), 2131231366);
    }

    /**
     * Needs setProgressMask to have installed the ClipDrawable; before that the image has no
     * drawable and the call returns. Reveals the mask from the bottom by the user's level progress
     * and tints it with the level color, or color 0 when there is no level.
     */
    public final void updateProgress(Optional<Gamification> gamificationOptional) {
        ClipDrawable imageDrawable = (ClipDrawable) progressImage.getDrawable();
        if (imageDrawable == null) {
            return;
        }
        int progress = ViewUtils.getLevelProgress(gamificationOptional);
        int level = gamificationOptional
                .map(Gamification::getLevel)
                .map(Level::getColorInt)
                .orElse(0);
        // ClipDrawable levels run from 0 to 10000, so a progress of 40 becomes 4000 and shows the
        // lower 40 percent of the mask; alpha 204 of 255 is 80 percent opacity.
        imageDrawable.setLevel(progress * 100);
        imageDrawable.setColorFilter(level, PorterDuff.Mode.SRC_ATOP);
        imageDrawable.setAlpha(204);
    }

    public void setIcon(String url) {
        loadImage(iconView, url, 2131231366);
    }

    /**
     * Assumes iconView already holds a drawable, as after setIcon; SRC_ATOP keeps the drawable's
     * shape and paints it in the given color.
     */
    public void setIconColorFilter(int color) {
        iconView.getDrawable()
                .setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Shows the level badge at the top end in the navigation title font and configured color. Only
     * a non-empty, digits-only value replaces the text, so "12" is shown while "12a" keeps the old
     * text. If the settings ask for the current user's level and the context is an
     * AppCompatActivity, a LevelUpdater observes the user session with that activity as owner.
     */
    public void setIconText(EmptyConfig iconSettings) {

        FontManager.FontStyle colorScheme = App.instance.component.getFontManager().navTitleStyle();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.TOP;

        iconTextView.setLayoutParams(params);
        iconTextView.setPadding(10, 0, 10, 0);
        iconTextView.setVisibility(VISIBLE);
        ViewUtils.applyFont(iconTextView, colorScheme);

        iconTextView.setTextColor(iconSettings.getColorIndex());
        iconTextView.setBackgroundColor(Color.TRANSPARENT);
        iconTextView.setGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(iconSettings.getValue()) && TextUtils.isDigitsOnly(iconSettings.getValue()))
            iconTextView.setText(iconSettings.getValue());

        if (iconSettings.isCurrentUserLevel()) {
            Context context = getContext();
            if (context instanceof androidx.appcompat.app.AppCompatActivity) {
                UserSession.INSTANCE
                        .observe((androidx.appcompat.app.AppCompatActivity) context, new LevelUpdater(this));
            }
        }
    }

    /**
     * Sets up notificationView as the top-end points badge, like setIconText but with a rounded
     * colored background and a PointsUpdater for the current user's points.
     */
    public void setNotification(StatusBanner notificationSettings) {
        FontManager.FontStyle colorScheme = App.instance.component.getFontManager().navTitleStyle();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.TOP;

        notificationView.setLayoutParams(params);
        notificationView.setPadding(10, 0, 10, 0);
        notificationView.setVisibility(VISIBLE);
        ViewUtils.applyFont(notificationView, colorScheme);

        notificationView.setTextColor(notificationSettings.getColorIndex());

        int backgroundColor = notificationSettings.getBackgroundColorValue();
        // Banner color first, then the theme app color when the banner gives 0; with neither set
        // it stays 0, which is fully transparent.
        if (backgroundColor == 0)
            backgroundColor = settingsSource.map(ThemeConfig::getAppColor).orElse(0);

        Integer strokeColor = AppConstants.STROKE_COLOR;
        // rounded background with half the font size as corner radius
        float cornerRadius = ViewUtils.dpToPx(colorScheme.size) / 2.0F;
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        notificationView.setBackground(background);

        if (!TextUtils.isEmpty(notificationSettings.getValue()) && TextUtils.isDigitsOnly(notificationSettings.getValue()))
            notificationView.setText(notificationSettings.getValue());

        if (notificationSettings.isCurrentUserPoints() && getContext() instanceof androidx.appcompat.app.AppCompatActivity) {
            UserSession.INSTANCE
                    .observe((androidx.appcompat.app.AppCompatActivity) getContext(), new PointsUpdater(this));
        }
    }

    /**
     * The listener goes to the title and icon views rather than this frame; the logo is given a
     * null listener and still gets a ripple foreground.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        titleView.setOnClickListener(l);
        ViewUtils.addRippleForeground(titleView);

        iconView.setOnClickListener(l);
        ViewUtils.addRippleForeground(iconView);

        logoView.setOnClickListener(null);
        ViewUtils.addRippleForeground(logoView);
    }

    /**
     * Wraps the mask drawable named in the settings in a bottom-anchored vertical ClipDrawable and
     * fills it from the session's current gamification; a mask that cannot be loaded leaves the
     * progress layer hidden.
     */
    public void setProgressMask(ProgressOverlay progressSettings) {
        Drawable drawable = ViewUtils.loadDrawable(getContext(), progressSettings.getMask());

        if (drawable != null) {
            progressImage.setVisibility(VISIBLE);
            progressImage.setImageDrawable(new ClipDrawable(drawable, Gravity.BOTTOM, ClipDrawable.VERTICAL));
            Optional gamification = UserSession.INSTANCE.asLiveData()
                    .flatMap(CODESContentObject::getGamification);
            if (!gamification.isPresent()) {
                gamification = Optional.empty();
            }
            updateProgress(gamification);
        }
    }

}
