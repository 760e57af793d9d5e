/*
 * Base overlay shown over playback that presents the next episode and a horizontal row of
 * suggested content, styled from the current ThemeConfig. The next episode is shown as a
 * thumbnail, name and description. onCreate copies theme values and fonts into fields, and
 * onViewCreated binds and styles the views and creates the suggestions adapter. onPlaybackReady
 * registers episodeCallback on the extended controls so that loaded content fills those views, and
 * onPause passes null in its place. Button clicks apply small consumers to the controls when
 * present, and the home action also notifies the parent SimplePlaybackFragment captured in
 * onAttach. Subclasses bind their own views through bindContentViews.
 */
package app.ads.ui2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.playback2.SimplePlaybackFragment;
import app.playback.control.ExtendedControls;
import app.playback.control.PlayerControls;
import app.analytics.FirebaseTracker;
import app.playback.ConfigLoader;
import app.config.ThemeConfig;
import app.bootstrap.AppConstants;
import app.media.FontManager;
import app.media.ViewUtils;
import app.content.list.SimpleContentAdapter;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public abstract class EpisodeOverlayFragment extends PlaybackFragment<ExtendedControls> implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public int borderColor;
    public int borderWidth;
    public int cornerRadius;
    public FontManager.FontStyle descStyle;
    /**
     * Theme settings are captured once, when the instance is created. Every theme value that
     * onCreate copies comes from this snapshot and falls back to 0 or false when it is empty.
     */
    public java8.util.Optional<ThemeConfig> currentPlayer = ConfigLoader.observeSettings();
    public TextView episodeDescView;
    public TextView episodeNameView;
    public int itemSpacing;
    /**
     * Fills the overlay when the controls report loaded content. It dereferences suggestedAdapter
     * and the episode views, so content must not arrive before onViewCreated has set them.
     */
    public final ExtendedControls.ControlCallback episodeCallback = new ExtendedControls.ControlCallback() {
        public void onContentLoaded(Video video, CODESContentObject[] cODESContentObjectArr) {
            // A null array keeps the current suggestions. A non-null array, even an empty one,
            // replaces all of them before the adapter is told to redraw.
            if (cODESContentObjectArr != null) {
                SimpleContentAdapter adapter = EpisodeOverlayFragment.this.suggestedAdapter;
                List list = Arrays.asList(cODESContentObjectArr);
                adapter.items.clear();
                adapter.items.addAll(list);
                adapter.notifyDataSetChanged();
            }
            if (video != null) {
                EpisodeOverlayFragment fragment = EpisodeOverlayFragment.this;
                int index = EpisodeOverlayFragment.DEFAULT_INDEX;
                Objects.requireNonNull(fragment);
                Object[] objArr = {video.getThumbnailUrl()};
                Timber.d("next episode image: %s", objArr);
                // The widescreen thumbnail wins whenever it is non-null and non-empty; otherwise
                // the regular thumbnail URL is loaded into nextImage.
                String thumbnailUrl = video.getThumbnailUrl();
                if (!TextUtils.isEmpty(video.getWidescreenThumbnailUrl())) {
                    thumbnailUrl = video.getWidescreenThumbnailUrl();
                }
                App.instance.component.getImageLoader().load(thumbnailUrl, fragment.nextImage);
                fragment.episodeNameView.setText(video.getName());
                fragment.episodeDescView.setText(video.getDescription());
            }
        }
    };
    public int columnCount;
    /**
     * Empty until onAttach finds a SimplePlaybackFragment parent, and emptied again in onDetach,
     * so goHome notifies a parent only while attached under one.
     */
    public java8.util.Optional<SimplePlaybackFragment> parentListener = java8.util.Optional.<SimplePlaybackFragment>empty();
    public boolean showBorder;
    public boolean showCorner;
    public ImageView nextImage;
    public View nextImageLayout;
    public FontManager.FontStyle titleStyle;
    public boolean useAltFont;
    public FontManager.FontStyle altTitleStyle;
    public FontManager.FontStyle altDescStyle;
    public SimpleContentAdapter suggestedAdapter;
    public TextView timeLabel;
    public int thumbHeight;

    /**
     * Called after the shared labels, episode views and suggestions list are set up, and before
     * the image container is styled. Subclasses can bind their own views from the same root.
     */
    public abstract void bindContentViews(View view);

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Home goes to goHome. Continue-watching applies PlayerCallbackConsumer and rewind applies
        // ReleaseConsumer, each only when controls are present; any other id does nothing.
        if (id != R.id.btnHome) {
            if (id != R.id.view_continue_watching) {
                if (id == R.id.view_rewind) {
                    java8.util.Optional<ExtendedControls> playback = getPlaybackOptional();
                    ReleaseConsumer consumer = ReleaseConsumer.INSTANCE;
                    Object controls = playback.orElse(null);
                    if (controls != null) {
                        consumer.accept(controls);
                    }
                }
            } else {
                java8.util.Optional<ExtendedControls> playback = getPlaybackOptional();
                PlayerCallbackConsumer consumer = PlayerCallbackConsumer.INSTANCE;
                Object controls = playback.orElse(null);
                if (controls != null) {
                    consumer.accept(controls);
                }
            }
        } else {
            goHome();
        }
    }

    /**
     * Registers episodeCallback so that content loaded by the controls updates this overlay's
     * views.
     */
    @Override
    public void onPlaybackReady(ExtendedControls controls) {
        ((ExtendedControls) controls).addCallback(this.episodeCallback);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each theme value falls back to 0 or false without a ThemeConfig. Example of the
        // thumbnail height computed below: on a 1920 px wide screen with spacing 10, (480 - 20) /
        // 1.7777778 = 258.75, which truncates to 258.
        this.itemSpacing = this.currentPlayer.map(ThemeConfig::getEdgeMargin).orElse(0);
        this.columnCount = this.currentPlayer.map(ThemeConfig::getTextColorValue).orElse(0);
        this.borderColor = this.currentPlayer.map(ThemeConfig::getContentBorderColor).orElse(0);
        this.showCorner = this.currentPlayer.map(ThemeConfig::isRoundCorners).orElse(false);
        this.showBorder = this.currentPlayer.map(ThemeConfig::isContentBorderEnabled).orElse(false);
        this.useAltFont = this.currentPlayer.map(ThemeConfig::isItalicContentFontsEnabled).orElse(false);
        this.cornerRadius = this.currentPlayer.map(ThemeConfig::getContentThumbRadius).orElse(0);
        this.borderWidth = this.currentPlayer.map(ThemeConfig::getContentBorderWidth).orElse(0);
        // Regular and italic font styles both come from the shared FontManager. The italic pair
        // replaces the regular typefaces only when useAltFont is set.
        this.titleStyle = App.instance.component.getFontManager().primaryStyle();
        this.descStyle = App.instance.component.getFontManager().secondaryStyle();
        this.altTitleStyle = App.instance.component.getFontManager().primaryItalicStyle();
        this.altDescStyle = App.instance.component.getFontManager().secondaryItalicStyle();
        // 16:9 thumbnail height for items a quarter of the screen wide
        this.thumbHeight = (int) (((float) ((ViewUtils.getScreenWidth() / 4) - (this.itemSpacing * 2))) / 1.7777778f);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the parent reference on detach keeps goHome from calling into a fragment this
        // one no longer belongs to.
        this.parentListener = java8.util.Optional.<SimplePlaybackFragment>empty();
    }

    @Override
    public void onPause() {
        // When controls are present, passes null to addCallback in place of episodeCallback before
        // the superclass pause.
        Object controls = getPlaybackOptional().orElse(null);
        if (controls != null) {
            ((ExtendedControls) controls).addCallback(null);
        }
        super.onPause();
    }

    /**
     * Session tracking brackets the visible period: the start is tracked before super.onStart, and
     * the end after super.onStop.
     */
    @Override
    public void onStart() {
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackSessionStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackSessionEnd();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The time label and the "also" bar share the title font style. The bar's text is then
        // forced to opaque white, since -1 is 0xFFFFFFFF.
        this.timeLabel = (TextView) view.findViewById(R.id.view_time);
        applyTextStyle(this.timeLabel);
        TextView textView = (TextView) view.findViewById(R.id.tvAlsoBar);
        applyTextStyle(textView);
        textView.setTextColor(-1);
        this.nextImage = (ImageView) view.findViewById(R.id.imageView1);
        this.nextImageLayout = view.findViewById(R.id.layout_next_image);
        this.episodeNameView = (TextView) view.findViewById(R.id.tvNameEpisode);
        // Name and description switch to the italic typefaces when useAltFont is set, but their
        // text sizes always come from the regular styles.
        if (this.useAltFont) {
            this.episodeNameView.setTypeface(this.altTitleStyle.typeface);
        } else {
            this.episodeNameView.setTypeface(this.titleStyle.typeface);
        }
        FontManager.FontStyle fontStyle = this.titleStyle;
        Objects.requireNonNull(fontStyle);
        Integer spDim = AppConstants.textSizeUnit;
        // Unit 1 is TypedValue.COMPLEX_UNIT_SP, so these sizes scale with the user's font setting.
        this.episodeNameView.setTextSize(1, fontStyle.size);
        ViewUtils.applyTextShadow(this.episodeNameView);
        this.episodeDescView = (TextView) view.findViewById(R.id.tvDescriptionEpisode);
        if (this.useAltFont) {
            this.episodeDescView.setTypeface(this.altDescStyle.typeface);
        } else {
            this.episodeDescView.setTypeface(this.descStyle.typeface);
        }
        FontManager.FontStyle fontStyle2 = this.descStyle;
        Objects.requireNonNull(fontStyle2);
        this.episodeDescView.setTextSize(1, fontStyle2.size);
        ViewUtils.applyTextShadow(this.episodeDescView);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvSuggested);
        // Orientation 0 is horizontal and not reversed, so suggestions scroll sideways in one row
        // whose height is fixed to thumbHeight below.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setDrawingCacheEnabled(true);
        // Clicks on suggested items go to a ContentIndexConsumer that holds this fragment.
        ContentIndexConsumer listener = new ContentIndexConsumer(this);
        this.suggestedAdapter = new SimpleContentAdapter(listener);
        recyclerView.setAdapter(this.suggestedAdapter);
        recyclerView.getLayoutParams().height = this.thumbHeight;
        TextView textView2 = (TextView) view.findViewById(R.id.view_title);
        applyTextStyle(textView2);
        bindContentViews(view);
        styleImageContainer((RoundRectLayout) view.findViewById(R.id.nextImViewContainer));
    }

    /**
     * Shared styling for plain labels: always the regular title typeface and its sp size plus the
     * common text shadow, whatever useAltFont says.
     */
    public void applyTextStyle(TextView textView) {
        textView.setTypeface(this.titleStyle.typeface);
        FontManager.FontStyle fontStyle = this.titleStyle;
        Objects.requireNonNull(fontStyle);
        Integer spDim = AppConstants.textSizeUnit;
        textView.setTextSize(1, fontStyle.size);
        ViewUtils.applyTextShadow(textView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent is captured only when it is a SimplePlaybackFragment; otherwise
        // parentListener keeps its current value.
        if (getParentFragment() instanceof SimplePlaybackFragment) {
            this.parentListener = java8.util.Optional.ofNullable((SimplePlaybackFragment) getParentFragment());
        }
    }

    public void setTimeText(int i) {
        // Shows the number as plain text, so 5 displays "5". timeLabel is set in onViewCreated, so
        // this must not be called before it.
        this.timeLabel.setText(String.valueOf(i));
    }

    public void setDetailsVisible(boolean visible) {
        // Visibility 0 is VISIBLE and 8 is GONE. Showing details makes the next-image layout wrap
        // its content (-2), and hiding them stretches it to MATCH_PARENT (-1).
        ViewUtils.setVisibilityById(getView(), R.id.rlAlsoLike, visible ? 0 : 8);
        ViewUtils.setVisibilityById(getView(), R.id.detailsLayout, visible ? 0 : 8);
        ViewUtils.setVisibilityById(getView(), R.id.btnHome, visible ? 0 : 8);
        View view = this.nextImageLayout;
        if (view != null) {
            view.getLayoutParams().width = visible ? -2 : -1;
        }
    }

    public void goHome() {
        // Clears playback through ClearConsumer when controls exist, then hands the parent
        // SimplePlaybackFragment to ParentFragmentUpdater. Each step is skipped when its target is
        // absent.
        java8.util.Optional<ExtendedControls> playback = getPlaybackOptional();
        ClearConsumer clearConsumer = ClearConsumer.INSTANCE;
        Object controls = playback.orElse(null);
        if (controls != null) {
            clearConsumer.accept(controls);
        }
        java8.util.Optional<SimplePlaybackFragment> parent = this.parentListener;
        ParentFragmentUpdater updater = ParentFragmentUpdater.INSTANCE;
        SimplePlaybackFragment parentFragment = parent.orElse(null);
        if (parentFragment != null) {
            updater.accept(parentFragment);
        }
    }

    public void setTitleVisible(boolean visible) {
        // The fixed title bar and the floating title never show together: making one VISIBLE sets
        // the other GONE.
        ViewUtils.setVisibilityById(getView(), R.id.rlTitle, visible ? 0 : 8);
        ViewUtils.setVisibilityById(getView(), R.id.floatingTitleLayout, visible ? 8 : 0);
    }

    public void styleImageContainer(RoundRectLayout roundRectLayout) {
        // Uses the same 16:9 ratio as thumbHeight. Corners apply whenever enabled, but a border
        // needs the flag plus a nonzero color and width. The border is drawn at twice the theme
        // width, so a width of 2 draws 4.
        roundRectLayout.setAspectRatio(1.7777778f);
        if (this.showCorner) {
            roundRectLayout.setCornerRadius(this.cornerRadius);
        }
        if (this.showBorder && this.borderColor != 0 && this.borderWidth != 0) {
            roundRectLayout.setBorder(this.borderColor, this.borderWidth * 2);
        }
    }
}
