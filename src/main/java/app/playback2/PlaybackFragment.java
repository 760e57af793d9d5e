/*
 * Builds and drives the playback screen on top of SimplePlaybackFragment. Theme and remote config
 * are read once, and views are styled in onViewCreated, which also captures a small snapshot of
 * the window into the background image. Each onVideoChanged fills the text views and binds the
 * playlist, favorite and download buttons, while the video's URL and connectivity events decide
 * which action buttons show. Collapsing and expanding flip the inherited videoSizeMode between 1
 * and 0 and run a 20-step animation, after which refreshControlVisibility sets visibility again
 * from the mode and currentItemType.
 */
package app.playback2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.ui.view.custom.AutoResizeTextView;
import com.estrellatv.R;

import app.media.BitmapImageConsumer;
import app.media.Dimensions;
import app.media.FontManager;
import app.media.OrientationManager;
import app.media.PixelCopyCallback;
import app.media.ViewUtils;
import app.event.CloseMiniPlayerEvent;
import app.event.SecondaryHolder;
import app.playback.ConfigLoader;
import app.config.PlistUtils;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.network.connectivity.ConnectionType;
import app.playback.control.PlayerControls;
import app.playback.PlaybackHost;
import app.playback.presenter.PlayerListener;
import app.playback.presenter.PlayerState;
import app.util.DownloadButtonHelper;
import app.ui.common.GestureHelper;
import app.util.UiUtils;

import java8.util.Optional;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class PlaybackFragment extends SimplePlaybackFragment implements View.OnClickListener, PlayerListener, OrientationManager.OrientationListener, GestureHelper.Listener {
    /**
     * Theme edge margin, used for detail-view margins, the extra title height and the inset handed
     * to the slide animation.
     */
    public int padding = 0;
    public int textColor = Color.BLACK;
    public int accentColor;
    public int titleHeight;
    public int titleBackgroundColor;
    /**
     * When true, the description uses descriptionHighlightColor instead of textColor.
     */
    public boolean descriptionHighlighted;
    public int descriptionHighlightColor;

    public ImageView blurBackground;
    public AutoResizeTextView titleView;
    public TextView videoInfoView;
    public TextView descriptionView;
    public TextView subtitleView;
    public CheckBox favoriteCheckBox;
    public CheckBox downloadCheckBox;
    public ImageView addToPlaylistButton;
    public View shareButton;
    public TextView floatingTitleView;
    public ImageView floatingCloseButton;

    public ImageView playButton;
    public ImageView pauseButton;
    public View closeButton;

    /**
     * Both Optionals are captured once at construction; when one is empty every value derived from
     * it falls back to a default, so an empty remote config hides all four action buttons.
     */
    public final Optional<ThemeConfig> themeConfigOptional = ConfigLoader.observeSettings();
    public final Optional<RemoteConfig> remoteConfigOptional = ConfigLoader.serviceStream();

    public View playbackLayout;
    public View buttonsLayout;
    /**
     * Switched to black in onCreate when the theme text color is dark; applied to the play and
     * pause icons.
     */
    public int iconTint = Color.WHITE;
    /**
     * Stays 0x0 until onAttach computes it from playerSize.
     */
    public Dimensions miniPlayerSize = new Dimensions(0,0);

    /**
     * Bound again to the download checkbox and the new video on each onVideoChanged.
     */
    public final DownloadButtonHelper touchHelper = new DownloadButtonHelper();

    /**
     * Evaluated once when the class is initialized, so later changes to screenWidth are not
     * reflected; used as the horizontal center when placing the player.
     */
    public static final int halfSpacing = screenWidth / 2;
    /**
     * Passed to UiUtils.formatVideoInfo when filling the info line.
     */
    public boolean hideDetails = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Timber.d("onAttach ");
        // The mini player is 40% of the player width with a 9:16 height, e.g. width 1080 gives 432
        // x 243.
        int width = (int) (playerSize.width * 0.4f);
        int height = (int) (width * 0.5625f);
        miniPlayerSize = new Dimensions(width, height);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate ");
        // Theme values are read here, before any view exists, so onViewCreated can apply them;
        // each falls back to a default when the theme is absent.
        textColor = themeConfigOptional.map(ThemeConfig::getTextColorValue).orElse(Color.BLACK);
        padding = themeConfigOptional.map(ThemeConfig::getEdgeMargin).orElse(0);
        accentColor = themeConfigOptional.map(ThemeConfig::getTabHeight).orElse(0);
        titleHeight = themeConfigOptional.map(ThemeConfig::getNavBackgroundHeight).orElse(0);
        titleBackgroundColor = themeConfigOptional.map(ThemeConfig::getAssetsHeaderColor).orElse(0);
        descriptionHighlighted = themeConfigOptional.map(ThemeConfig::isAssetUseLightStyle).orElse(false);
        descriptionHighlightColor = themeConfigOptional.map(ThemeConfig::getTextColorLightStyle).orElse(0);
        hideDetails = themeConfigOptional.map(ThemeConfig::isShowLanguage).orElse(false);
        // Dark text gives black play/pause icons; otherwise they keep the white default.
        if (UiUtils.isDarkColor(textColor)) iconTint = Color.BLACK;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView ");
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_playback, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated ");

        playbackLayout = view.findViewById(R.id.playbackLayout);
        // In mode 0 the layout spans the full player width and the whole screen height.
        if (videoSizeMode == 0) {
            playbackLayout.getLayoutParams().width = playerSize.width;
            playbackLayout.getLayoutParams().height = screenHeight;
        }
        closeButton = view.findViewById(R.id.close_button);
        // Modes 3 and 4 hide the close button, though its click listener is still attached below.
        boolean hideCloseButton = videoSizeMode == 4 ||
                                  videoSizeMode == 3;
        if (hideCloseButton) {
            closeButton.setVisibility(View.GONE);
        }
        closeButton.setOnClickListener(this);
        ViewUtils.addRippleForeground(closeButton);

        blurBackground = view.findViewById(R.id.blurBackground);
        videoInfoView = view.findViewById(R.id.videoInfoView);
        titleView = view.findViewById(R.id.titleView);
        descriptionView = view.findViewById(R.id.descriptionView);
        subtitleView = view.findViewById(R.id.subtitleView);
        buttonsLayout = view.findViewById(R.id.buttonsLayout);

        floatingCloseButton = view.findViewById(R.id.floatingCloseButton);
        // The same modes hide every detail view; only the else branch gives these views fonts,
        // colors and margins.
        boolean hideDetailViews = videoSizeMode == 4 || videoSizeMode == 3;
        if (hideDetailViews) {
            titleView.setVisibility(View.GONE);
            videoInfoView.setVisibility(View.GONE);
            descriptionView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.GONE);
            floatingCloseButton.setVisibility(View.GONE);
        } else {
            floatingCloseButton.setImageResource(2131230876);
            floatingCloseButton.setOnClickListener(this);
            ViewUtils.addRippleForeground(floatingCloseButton);

            descriptionView.setVisibility(View.VISIBLE);
            UiUtils.applyFont(descriptionView, App.instance.component.getFontManager().getBodyFont());
            descriptionView.setTextColor(textColor);
            ViewUtils.setMarginsEach(descriptionView, padding, 0, padding, padding);
            if (descriptionHighlighted) {
                descriptionView.setTextColor(descriptionHighlightColor);
            }
            subtitleView.setVisibility(View.VISIBLE);
            UiUtils.applyFont(subtitleView, App.instance.component.getFontManager().getDetailFont());
            ViewUtils.setHorizontalMargins(subtitleView, padding);
            titleView.setVisibility(View.VISIBLE);
            FontManager.FontStyle titleFont = App.instance.component.getFontManager().getTitleFont();
            // Title text auto-sizes uniformly from 6 up to the title font size in steps of 2, with
            // unit 1 (dip).
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, 6, titleFont.size, 2, 1);
            UiUtils.applyFontWithColor(titleView, App.instance.component.getFontManager().getTitleFont(), textColor);
            ConfigLoader.applyConfigToView(titleView);
            // Title height is the theme's nav background height plus the edge margin.
            titleView.getLayoutParams().height = titleHeight + padding;
            titleView.setBackgroundColor(titleBackgroundColor);

            videoInfoView.setVisibility(View.VISIBLE);
            UiUtils.applyFont(videoInfoView, App.instance.component.getFontManager().getDetailFont());
            ViewUtils.setMarginsEach(videoInfoView, padding, padding, padding, 0);
            buttonsLayout.setVisibility(View.VISIBLE);
            ViewUtils.setMargins2(buttonsLayout, padding);
        }

        addToPlaylistButton = view.findViewById(R.id.addToPlayListBtn);
        favoriteCheckBox = view.findViewById(R.id.checkFaveBtn);
        downloadCheckBox = view.findViewById(R.id.downloadBtn);
        ViewUtils.addRippleForeground(downloadCheckBox);
        shareButton = view.findViewById(R.id.shareBtn);
        ViewUtils.addRippleForeground(shareButton);
        shareButton.setOnClickListener(new ShareClickListener(this));
        playButton = view.findViewById(R.id.button_play);
        playButton.setOnClickListener(this);
        playButton.setColorFilter(iconTint);
        ViewUtils.addRippleForeground(playButton);
        pauseButton = view.findViewById(R.id.button_pause);
        pauseButton.setOnClickListener(this);
        pauseButton.setColorFilter(iconTint);
        ViewUtils.addRippleForeground(pauseButton);
        floatingTitleView = view.findViewById(R.id.floatingTitleView);
        ConfigLoader.applyConfigToView(floatingTitleView);
        UiUtils.applyFont(floatingTitleView, App.instance.component.getFontManager().getBodyFont());
        floatingTitleView.setTextSize(14.0f);
        floatingTitleView.setTextColor(textColor);

        // Sets the initial visibility for the current mode now that every view reference is bound.
        refreshControlVisibility();

        boolean isMember = PlistUtils.isMembershipLevel(videoSizeMode);
        boolean isContainedFragment = getParentFragment() instanceof PlaybackHost;

        // The snapshot is taken only when PlistUtils.isMembershipLevel rejects the mode and the
        // parent fragment is not a PlaybackHost.
        if (!isMember && !isContainedFragment) {
            if (videoSizeMode == 0) {
                blurBackground.setVisibility(View.VISIBLE);
            }

            Activity activity = getActivity();
            ImageView targetView = blurBackground;
            if (activity != null && targetView != null) {

                // The bitmap is 200 px wide with a height that keeps the screen aspect, e.g. a
                // 1080x1920 screen gives ratio 0.5625 and y = 355.
                float ratio = ViewUtils.getScreenWidth() / (float) ViewUtils.getScreenHeight();
                int x = 200;
                int y = (int)(x / ratio);

                View rootView = view.getRootView();
                if (rootView != null) {
                    Rect screenRect = new Rect();
                    screenRect.left = 0;
                    screenRect.top = 0;
                    screenRect.right = rootView.getWidth();
                    // The source rect uses the same ratio, so the captured region has the bitmap's
                    // aspect and only scaling is needed.
                    screenRect.bottom = (int) (rootView.getWidth() / ratio);

                    // A detached root has no window content to copy, so the background is left
                    // unset.
                    if (rootView.isAttachedToWindow()) {
                        // From API 26 the window is copied asynchronously with PixelCopy; new
                        // Handler() binds the callback to the current thread's looper, and an
                        // IllegalArgumentException is only logged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            BitmapImageConsumer consumer = new BitmapImageConsumer(targetView);
                            try {
                                Bitmap bitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
                                PixelCopy.request(activity.getWindow(), screenRect, bitmap, new PixelCopyCallback(consumer, bitmap), new Handler());
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Older versions read the root's drawing cache instead, which can be
                            // null or empty; either case ends with a null bitmap.
                            rootView.setDrawingCacheEnabled(true);
                            Bitmap bitmap = rootView.getDrawingCache();
                            if (bitmap != null) {
                                Matrix matrix = new Matrix();
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                if (width > 0 && height > 0) {
                                    // Scaling is applied only when the cache size differs, e.g.
                                    // 1080x1920 to 200x355 gives scales of about 0.185 each.
                                    if (width != x || height != y) {
                                        float xScale = x / ((float) width);
                                        float yScale = y / ((float) height);
                                        matrix.setScale(xScale, yScale);
                                    }
                                    try {
                                        // Crops the source rect and scales it in one call; a rect
                                        // outside the cache throws and yields null instead.
                                        bitmap = Bitmap.createBitmap(bitmap, screenRect.left, screenRect.top, screenRect.right, screenRect.bottom, matrix, false);
                                    } catch (IllegalArgumentException e) {
                                        bitmap = null;
                                    }
                                } else bitmap = null;
                            }
                            // The cache is turned off whether or not a bitmap was made, and a null
                            // bitmap is still handed to the image loader.
                            rootView.setDrawingCacheEnabled(false);
                            App.instance.component.getImageLoader().displayBitmap(bitmap, targetView);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets each action button's visibility from a remote config flag combined with isOnline; any
     * missing config leaves that button GONE.
     */
    public final void updateControlsForNetwork(boolean isOnline) {
        int visible;
        // VisibleIfTrue makes the playlist button VISIBLE only when the flag and isOnline are both
        // true.
        visible = remoteConfigOptional
                .map(RemoteConfig::isPlayListsEnabled)
                .map(new VisibleIfTrue(isOnline)).orElse(View.GONE);
        addToPlaylistButton.setVisibility(visible);
        visible = remoteConfigOptional
                .map(RemoteConfig::isFavoritesEnabled)
                .map(enabled -> (Integer) new BooleanVisibilityFunction(isOnline).apply(enabled)).orElse(View.GONE);
        favoriteCheckBox.setVisibility(visible);
        visible = remoteConfigOptional
                .map(RemoteConfig::isDownloadsEnabled)
                .map(enabled -> (Integer) new BooleanVisibilityMapper(isOnline).apply(enabled)).orElse(View.GONE);
        downloadCheckBox.setVisibility(visible);
        CODESContentObject video = getVideo();
        // Short-circuiting means the share flag is checked only for a non-null video that passes
        // isValidVOD.
        boolean shouldShow = video != null && video.isValidVOD()
                && (Boolean) remoteConfigOptional
                    .map(RemoteConfig::isContentSharingEnabled)
                    .map(new BooleanAndFunction(isOnline))
                    .orElse(false);
        visible = shouldShow ? View.VISIBLE : View.GONE;
        shareButton.setVisibility(visible);
    }

    public final void updateFloatingTitle() {
        // mini player
        if (videoSizeMode == 1) {
            updatePlayPauseButtons(getPlaybackOptional().map(c -> c.isPlaying()).orElse(false));
            // Cases follow the declaration order of the PlayerState constants, so reordering that
            // enum changes which title is shown.
            switch (currentItemType.ordinal()) {
                // advertisement states
                case 2:
                case 3:
                case 4:
                case 5:
                    floatingTitleView.setText(R.string.advertisement);
                    break;
                case 6:
                    Video item = getVideo();
                    // With no current video, the previous floating title is kept.
                    if (item != null) {
                        floatingTitleView.setText(item.getName());
                    }
                    break;
                case 7:
                    floatingTitleView.setText(R.string.up_next);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void refreshControlVisibility() {
        // Called from onViewCreated and after animations; the early return keeps it from touching
        // views once the fragment is no longer added.
        if (!isAdded()) {
            return; // view may not be available
        }
        switch (videoSizeMode) {
            case 0:
                Video item = getVideo();
                // Full-size mode shows details only for a non-linear video; modes other than 0, 1
                // and 2 leave these views as they are.
                setDetailsVisible(item != null && !isLinearVideo(item));
                floatingCloseButton.setVisibility(View.GONE);
                break;
            case 1:
                setDetailsVisible(false);
                floatingCloseButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                setDetailsVisible(false);
                floatingCloseButton.setVisibility(View.GONE);
                break;
        }
        updateFloatingTitle();

        // The superclass runs last, after this class has applied its own visibility rules.
        super.refreshControlVisibility();
    }

    @Override
    public void perform() {
        Timber.d("Gesture Touch");
        // A gesture expands the mini player; in any other mode it is ignored.
        if (videoSizeMode == 1) {
            animateMiniPlayerMode(false);
        }
    }

    @Override
    public void onMinimizeRequested() {
        // Minimizes only from full-size mode and only for a non-linear video, the same guard as
        // collapsePlayer.
        if (videoSizeMode == 0) {
            Video video = getVideo();
            if (video != null && !isLinearVideo(video)) {
                animateMiniPlayerMode(true);
            }
        }
    }

    @Override
    public void onStateChanged(PlayerState nextType) {
        super.onStateChanged(nextType);

        updateFloatingTitle();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Timber.d("onUpdateVideoState %s", isLoading);
        Timber.d("onUpdateVideoState %s", isLoading);
        // Buttons follow the real playing state rather than the loading flag.
        updatePlayPauseButtons(getPlaybackOptional().map(c -> c.isPlaying()).orElse(false));
    }

    @Override
    public void onVideoChanged(Video video) {
        // Superclass handling runs first. The video is dereferenced straight away, so it must be
        // non-null.
        super.onVideoChanged(video);
        Timber.d("onVideoUpdated %s", video);
        // A playback URL that is not a network URL counts as offline, so local playback hides the
        // network-only buttons.
        updateControlsForNetwork(URLUtil.isNetworkUrl(video.getPlaybackUrl()));
        titleView.setText(video.getName());
        videoInfoView.setText(UiUtils.formatVideoInfo(video, hideDetails));
        descriptionView.setText(video.getDescription());
        subtitleView.setText(UiUtils.formatMeta(getContext(), video.getMeta()));
        // The icon is picked by isAddedToPlaylist from two drawable resources.
        addToPlaylistButton.setImageResource(video.isAddedToPlaylist() ? 2131230844 : 2131230839);
        ViewUtils.addRippleForeground(addToPlaylistButton);
        addToPlaylistButton.setOnClickListener(new PlaylistClickListener(this, video));
        // The listener is cleared before setChecked so restoring the saved state does not fire
        // FavoriteToggleListener.
        favoriteCheckBox.setOnCheckedChangeListener(null);
        favoriteCheckBox.setChecked(video.isFavorite());
        favoriteCheckBox.setOnCheckedChangeListener(new FavoriteToggleListener(this, video));
        ViewUtils.addRippleForeground(favoriteCheckBox);

        touchHelper.bind(getContext(), video, downloadCheckBox);

        floatingTitleView.setText(video.getName());
    }

    //region ACTIONS
    @Override
    public void onClick(View view) {
        // Both close buttons cancel playback; play and pause swap their own visibility at once,
        // before handing the action to videoFragment.
        switch (view.getId()) {
            case R.id.close_button:
            case R.id.floatingCloseButton:
                cancelPlayback();
                break;
            case R.id.button_play:
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                videoFragment.handlePlayPressed();
                break;
            case R.id.button_pause:
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                videoFragment.handlePausePressed();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onCloseMiniPlayer(CloseMiniPlayerEvent event) {
        // Only the mini player closes on this event, which is delivered on the posting thread.
        if (videoSizeMode == 1) {
            cancelPlayback();
        }
    }

    @Subscribe
    public void onConnectivityChanged(SecondaryHolder holder) {
        Timber.d("onConnectivityChanged %s", holder.secondary);
        // Offline always hides the action buttons; otherwise they depend on the current video's
        // URL, and with no video they stay hidden.
        if (holder.secondary == ConnectionType.OFFLINE) {
            updateControlsForNetwork(false);
        } else {
            Video video = getVideo();
            boolean isNetworkUrl = video != null && URLUtil.isNetworkUrl(video.getPlaybackUrl());
            updateControlsForNetwork(isNetworkUrl);
        }
    }
    //endregion

    @Override
    public void collapsePlayer() {
        super.collapsePlayer();
        // Collapses to the mini player only from full-size mode and only for a non-linear video.
        if (videoSizeMode == 0) {
            Video video = getVideo();
            if (video != null && !isLinearVideo(video)) {
                animateMiniPlayerMode(true);
            }
        }
    }

    @Override
    public void expandPlayer() {
        super.expandPlayer();
        // Expands only when in mini mode, leaving every other mode unchanged.
        if (videoSizeMode == 1) {
            animateMiniPlayerMode(false);
        }
    }

    public final void animateMiniPlayerMode(boolean shouldShow) {
        // The background is toggled before the null-view check, so it changes even when no
        // animation follows.
        blurBackground.setVisibility(shouldShow ? View.GONE : View.VISIBLE);
        View parent = getView();
        if (parent == null) return;
        // The mode is set before animating so listeners and the end callback see the target mode;
        // the new mode value is also passed to setSpeed.
        videoSizeMode = shouldShow ? 1 : 0;
        PlayerControls c = getPlaybackOptional().orElse(null);
        if (c != null) {
            c.setSpeed(videoSizeMode);
        }
        // Floating controls and details stay hidden while sliding; refreshControlVisibility
        // restores them when the animation ends.
        floatingCloseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);
        setDetailsVisible(false);

        int miniHeight = miniPlayerSize.height;
        // Values handed to SlideAnimationListener, e.g. screen height 1920 gives yScale 19.2, and
        // halfSpacing 540 with player width 1080 gives playerLeft 0 and xFrom 0.
        float yScale = SimplePlaybackFragment.screenHeight / 100.0f;
        int playerLeft = halfSpacing - playerSize.width / 2;

        float xFrom = (halfSpacing - playerSize.width / 2.0f) / 100.0f;
        int steps = 20;
        int animationSpeed = 700;
        // Counts from 0 to 20 over 700 ms.
        ValueAnimator animator = ValueAnimator.ofInt(0, steps);
        animator.setDuration(animationSpeed);
        animator.addUpdateListener(new SlideAnimationListener(this, shouldShow, yScale, miniHeight + padding, parent, xFrom, playerLeft, padding / 100.0f, steps));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                PlaybackFragment fragment = PlaybackFragment.this;
                View view = fragment.getView();
                // After expanding, and only while the view still exists, the layout is centered
                // again and restored to full player width and screen height.
                if (fragment.videoSizeMode == 0 && view != null) {
                    fragment.playbackLayout.setX(PlaybackFragment.halfSpacing - (fragment.playerSize.width / 2.0f));
                    fragment.playbackLayout.getLayoutParams().width = fragment.playerSize.width;
                    view.getLayoutParams().height = SimplePlaybackFragment.screenHeight;
                    fragment.playbackLayout.getLayoutParams().height = view.getHeight();
                    fragment.playbackLayout.requestLayout();
                }
                // Runs for both directions, even when the view is gone, because
                // refreshControlVisibility checks isAdded itself.
                fragment.refreshControlVisibility();
            }
        });
        animator.start();
    }

    public final void resizeVideoHeight(int newHeight) {
        // Returns early when the height is unchanged.
        if (newHeight == playbackContainerView.getLayoutParams().height) return;
        playbackContainerView.getLayoutParams().height = newHeight;
        // Keeps the player's aspect ratio, e.g. a 1920x1080 player at new height 540 gives 1920 /
        // (1080 / 540) = 960.
        int newWidth = (int) (playerSize.width / ((float) playerSize.height / newHeight));
        playbackContainerView.getLayoutParams().width = newWidth;
    }

    public final void setDetailsVisible(boolean shouldShow) {
        int visible = shouldShow ? View.VISIBLE : View.GONE;
        titleView.setVisibility(visible);
        videoInfoView.setVisibility(visible);
        descriptionView.setVisibility(visible);
        subtitleView.setVisibility(visible);
        buttonsLayout.setVisibility(visible);
        // The close button follows the detail views, so it is hidden whenever details are.
        closeButton.setVisibility(visible);
    }

    public final void updatePlayPauseButtons(boolean showPause) {
        // Play and pause show only in mini mode while the current item is a VIDEO; in any other
        // state both are hidden.
        if (videoSizeMode == 1 && currentItemType == PlayerState.VIDEO) {
            playButton.setVisibility(showPause ? View.GONE : View.VISIBLE);
            pauseButton.setVisibility(showPause ? View.VISIBLE : View.GONE);
        } else {
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
        }
    }

}
