/*
 * Hosts video playback for one screen. It inflates a layout with an aspect-ratio frame, shutter,
 * loading and pause overlays, watermark and a control layer picked from the theme settings, and
 * setPlayerAndVideo binds an ExoPlayer and a Video to it. On the first bind with a player it
 * creates a flat or spherical surface, and on each bind it moves the listeners from the previous
 * player to the new one. Player events reach the inner PlayerListener, which switches loading,
 * buffering, shutter and pause-overlay state and starts or stops a one-thread executor running
 * PositionPoller every 10 ms. The poller reads the position through the main thread and passes
 * only changed values, rounded to 20 ms, to the PlayerTimelineListener.
 */
package com.prinorix.video;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.playback.InteractionLayout;
import com.estrellatv.R;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;

import app.media.ViewUtils;
import app.media.FontManager;
import app.analytics.FirebaseTracker;
import app.player.OrientationSensorListener;
import app.player.PlayerControlsVisibility;
import app.player.ControlsVisibilityPredicate;
import app.player.PositionReporter;
import app.core.player.surface.FlatVideoSurface;
import app.core.player.surface.SphericalVideoSurface;
import app.core.player.surface.VideoSurface;
import app.playback.ConfigLoader;
import app.playback.access.FreeToPlaySession;
import app.core.playback.screen.PlayerScreen;
import app.playback.view.PlaybackControlView;
import app.playback.view.PlaybackControlView2;
import app.playback.view.SimplePlaybackControlView;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.config.PlistUtils;
import app.deeplink.Router;
import app.core.content.DrawerHost;
import app.core.util.view.StringUtils;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.video.VideoSize;

import java8.util.Optional;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import static app.media.ViewUtils.addRippleForeground;
import static app.media.ViewUtils.setMargins2;
import static app.media.ViewUtils.setMarginsEach;
import static app.media.ViewUtils.setScale;
import static app.media.ViewUtils.setStartMargin;
import static app.media.ViewUtils.setTopMargin;
import static app.core.util.view.StringUtils.applyFontStyle;
import static app.core.util.view.StringUtils.applyScaledFontStyle;
import static app.core.util.view.StringUtils.dpToPx;
import static app.core.util.view.StringUtils.getDrawableByName;

/**
 * Video player view with a custom playback controller.
 */

final public class PlayerView extends FrameLayout
    implements VideoSurface.SurfaceListener, OrientationSensorListener.OrientationListener,
        PlaybackControlView.AspectListener, PlaybackControlView.ResetOrientationListener,
        View.OnClickListener, PlaybackControlView.VisibilityListener, PlaybackControlView.PlayPauseListener,
        VideoSurface.SingleTouchListener {

  public static final int defaultState = 0;

  /**
   * Both Optionals are read once, as field initialisers, so they are ready before the constructor
   * body reads them; each flag below falls back to false, or 0, when the Optional is empty.
   */
  public final Optional<ThemeConfig> settingsStore = ConfigLoader.observeSettings();
  public final Optional<RemoteConfig> featureStore = ConfigLoader.serviceStream();

  /**
   * One instance follows whichever player is bound: setPlayerAndVideo removes it from the old
   * player and adds it to the new one.
   */
  public final PlayerListener playerListener;
  public final AspectRatioFrameLayout aspectRatioLayout;
  public final ImageView shutterView;
  /**
   * Stays null when the theme disables player rating, and every use checks for null.
   */
  public @Nullable
  PlayerRatingView ratingView = null;
  public final ImageView bufferingIndicator;
  public final View loadingLayout;
  public final View dimView;
  public final TextView showTitleText;
  public final TextView episodeTitleText;
  public final TextView parentNameText;
  public final TextView contentNameText;
  public final ImageView episodeCoverView;
  public final ImageView overlayImage;
  public final ImageView homeButton;
  public final ImageView watermarkView;

  public final InteractionLayout interactionLayout;
  public final SubtitleView subtitleView;
  public final PlaybackControlView controlLayer;
  public final View loadingContainer;
  public final View pauseOverlay;
  public final View pauseShadow;

  /**
   * True only during the two-second overlay from showPauseOverlayTemporarily; while it is set,
   * updatePauseOverlay leaves the overlay alone.
   */
  public boolean pauseOverlayTemporary = false;

  /**
   * Taken from isPlayerHideControls: when true, the home button gets a status-bar top margin and
   * half alpha, and states other than ready and ended do not bring up the loading layout.
   */
  public final boolean keepLoadingVisible;
  public final boolean showBufferingIndicator;
  public final boolean hideHomeButton;
  public final int bufferingIndicatorPadding;
  public final boolean compactLayout;
  public final boolean pauseOverlayEnabled;
  public final boolean boldText;
  public final boolean useLargeLayout;
  public final boolean showMoreInfo;

  /**
   * Set by a move in showcase mode so that the following up is not taken as a tap; every up clears
   * it.
   */
  public boolean touchMoved = false;
  /**
   * Created on the first setPlayerAndVideo that has a player and kept for later players, so its
   * kind, flat or spherical, follows the video bound at that moment.
   */
  public @Nullable
  VideoSurface surfaceView;

  /**
   * Last surface reported by surfaceView; onSurfaceDestroyed detaches this one from the player.
   */
  public @Nullable
  Surface surface;
  public @Nullable
  ExoPlayer player;
  public @Nullable
  PlayerTimelineListener timelineListener;
  public @Nullable
  HomeActionListener homeActionListener;

  /**
   * Non-null only while polling. startProgressPolling always shuts down the previous executor
   * first, so at most one poller runs.
   */
  public @Nullable
  ScheduledThreadPoolExecutor progressExecutor;
  @Nullable public Video video;

  /**
   * Starts at 2. setVideoSizeFormat changes it and refreshes the resize mode, watermark, rating
   * view, layout sizes, pause overlay and home button.
   */
  public int videoSizeFormat = 2;
  /**
   * When true, the controls and the pause overlay are not shown, loading shows only the buffering
   * indicator, and a tap without movement routes to the video.
   */
  public boolean showCaseMode = false;

  /**
   * Flags are read before inflating because the view setup below depends on them. The control
   * layer is added last, and updateLayoutSizes then runs while video is still null.
   */
  public PlayerView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    keepLoadingVisible =
        settingsStore.map(ThemeConfig::isPlayerHideControls).orElse(false);
    showBufferingIndicator =
        settingsStore.map(ThemeConfig::isBufferingIndicatorEnabled).orElse(false);
    hideHomeButton =
        settingsStore.map(ThemeConfig::isVideoSmallBackButtonEnabled).orElse(false);
    bufferingIndicatorPadding =
        settingsStore.map(ThemeConfig::getEdgeMargin).orElse(0);
    compactLayout =
        settingsStore.map(ThemeConfig::isVideoDetailedPauseOverlayEnabled).orElse(false);
    pauseOverlayEnabled =
        settingsStore.map(ThemeConfig::isVideoShowPauseOverlayOnLoad).orElse(false);
    boldText =
        settingsStore.map(ThemeConfig::isItalicContentFontsEnabled).orElse(false);
    useLargeLayout = featureStore.map(RemoteConfig::isFavoritesEnabled).orElse(false);
    showMoreInfo = settingsStore.map(ThemeConfig::isDisableFeatureNextPrevious)
        .orElse(false);

    LayoutInflater.from(context).inflate(R.layout.view_player_view, this);
    playerListener = new PlayerListener();

    setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

    aspectRatioLayout = findViewById(R.id.player_content_layout);
    aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

    shutterView = findViewById(R.id.exo_shutter);
    // The rating view is looked up only when the theme does not disable it, so ratingView
    // otherwise stays null.
    if (!settingsStore.map(ThemeConfig::isPlayerRatingDisabled).orElse(false)) {
      ratingView = findViewById(R.id.playerRatingLayout);
    }

    bufferingIndicator = findViewById(R.id.view_buffering_indicator);
    setMargins2(bufferingIndicator, bufferingIndicatorPadding);
    // When the app has a drawable named buffering_indicator, it replaces the image the layout
    // gives the indicator.
    Drawable disk = getDrawableByName(getContext(), "buffering_indicator");
    if (disk != null) bufferingIndicator.setImageDrawable(disk);

    watermarkView = findViewById(R.id.view_watermark);
    loadingLayout = findViewById(R.id.ui_loading_layout);
    loadingLayout.setVisibility(View.GONE);
    homeButton = findViewById(R.id.button_home);
    homeButton.setImageResource(R.drawable.ic_arrow);
    addRippleForeground(homeButton);
    // keepLoadingVisible places the button below the status bar, 16 dp from the start edge and
    // half transparent; otherwise it uses the playback top margin and full opacity.
    if (keepLoadingVisible) {
      setTopMargin(homeButton, homeButton.getResources().getDimensionPixelSize(R.dimen.status_bar_height));
      setStartMargin(homeButton, dpToPx(16f));
      homeButton.setAlpha(0.5f);
    } else {
      setTopMargin(homeButton, homeButton.getResources().getDimensionPixelSize(R.dimen.btn_playback_home_top_margin));
      homeButton.setAlpha(1f);
    }

    // This choice replaces the arrow icon set just above, so it decides the icon the button ends
    // up with.
    if (hideHomeButton) {
      homeButton.setImageResource(R.drawable.ic_ux_arrow_back);
    } else {
      homeButton.setImageResource(R.drawable.ic_arrow);
    }

    homeButton.setOnClickListener(this);
    showTitleText = findViewById(R.id.showTitle_text);
    episodeTitleText = findViewById(R.id.episodeTitle_text);
    dimView = findViewById(R.id.view_dim);

    // The loading ring is animated once, here, and keeps animating whether or not the loading
    // layout is shown.
    findViewById(R.id.loading_ring).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim));
    loadingContainer = findViewById(R.id.container_loading);
    pauseShadow = findViewById(R.id.view_pause_shadow);
    pauseOverlay = findViewById(R.id.layout_pause_overlay);
    // With no settings the colour is 0, which is fully transparent.
    if (compactLayout) pauseOverlay.setBackgroundColor(settingsStore.map(ThemeConfig::getVideoPauseOverlayBackgroundColor).orElse(0));

    episodeCoverView = findViewById(R.id.image_episode_cover);
    parentNameText = findViewById(R.id.text_info_parent_name);
    contentNameText = findViewById(R.id.text_info_content_name);

    overlayImage = findViewById(R.id.overlay_image);
    interactionLayout = findViewById(R.id.interactionLayout);

    subtitleView = findViewById(R.id.exo_subtitles);
    // The subtitle view is optional in the layout; onCues checks for it the same way.
    if (subtitleView != null) {
      subtitleView.setUserDefaultStyle();
      subtitleView.setUserDefaultTextSize();
    }

    App app = App.instance;
    FontManager fontManager = app.component.getFontManager();
    // The title lines always use the primary family. With compactLayout the parent line takes
    // primary and the content line secondary; without it they swap. boldText picks the italic
    // variant of each, so compact plus bold gives primary italic for the parent line and secondary
    // italic for the content line.
    FontManager.FontStyle titleStyle = boldText ? fontManager.primaryItalicStyle() : fontManager.primaryStyle();
    FontManager.FontStyle parentStyle = compactLayout ? boldText ? fontManager.primaryItalicStyle() : fontManager.primaryStyle() :
            boldText ? fontManager.secondaryItalicStyle() : fontManager.secondaryStyle();
    FontManager.FontStyle contentStyle = compactLayout ? boldText ? fontManager.secondaryItalicStyle() : fontManager.secondaryStyle() :
            boldText ? fontManager.primaryItalicStyle() : fontManager.primaryStyle();

    showTitleText.setTypeface(titleStyle.typeface);
    episodeTitleText.setTypeface(titleStyle.typeface);
    applyScaledFontStyle(parentNameText, parentStyle, 0.5f);
    applyFontStyle(contentNameText, contentStyle);

    contentNameText.setLines(compactLayout ? 4 : 2);

    ViewGroup controlsContainer = findViewById(R.id.playback_control_container);
    Context context1 = getContext();
    // A fresh settings read picks the control layer: the simple one when isPlayerHideControls is
    // set, otherwise PlaybackControlView2. It fills the container it is added to.
    controlLayer = ConfigLoader.observeSettings().map(ThemeConfig::isPlayerHideControls).orElse(false) ?
                   new SimplePlaybackControlView(context1) : new PlaybackControlView2(context1);
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    controlLayer.setLayoutParams(params);
    controlsContainer.addView(controlLayer);

    // The view itself takes the control layer's aspect, reset-orientation, visibility and
    // play/pause callbacks.
    controlLayer.setAspectListener(this);
    controlLayer.setResetOrientationListener(this);
    controlLayer.setVisibilityListener(this);
    controlLayer.setPlayPauseListener(this);

    updateLayoutSizes();
  }
  /**
   * The button shows only when asked and no hiding rule holds: the theme flag is set, the drawer
   * is enabled for the video while videoSizeFormat is not 2, or the video is a limited linear
   * stream.
   */
  private void setHomeButtonVisible(boolean isVisible) {
    boolean gone = hideHomeButton
        || (DrawerHost.isEnabledFor(video) && videoSizeFormat != 2)
        || isLinearStream();
    homeButton.setVisibility(isVisible && !gone ? View.VISIBLE : View.GONE);
  }
  @Override public void onOrientationChanged(float rotateDegreesX,
                                             float rotateDegreesY,
                                             float longitude) {
    // Sensor readings are dropped until a surface exists; the surface applies them to the picture.
    if (surfaceView != null) {
      surfaceView.onOrientationChanged(rotateDegreesX, rotateDegreesY, longitude);
    }
  }

  @Override public void onOrientationReversed(float rotateDegreesX,
                                              float rotateDegreesY,
                                              float longitude) {
    if (surfaceView != null) {
      surfaceView.onOrientationReversed(rotateDegreesX, rotateDegreesY, longitude);
    }
  }

  @Override public void onSensorsUnavailable() {
    if (surfaceView != null) {
      surfaceView.onSensorsUnavailable();
    }
  }

  /**
   * For a scheduled executor, shutdown cancels the periodic task, though a poll already running
   * may still finish. Clearing the field lets the next start create a new executor.
   */
  public void stopProgressPolling() {
    if (progressExecutor != null) {
      progressExecutor.shutdown();
      progressExecutor = null;
    }
  }

  /**
   * Polls every 10 ms with no initial delay on a single worker thread. The poller captures the
   * player and listener now, so changing either needs a restart; setPlayerTimelineListener does
   * this.
   */
  public void startProgressPolling() {
    stopProgressPolling();

    progressExecutor = new ScheduledThreadPoolExecutor(1);
    progressExecutor.scheduleAtFixedRate(
        new PositionPoller(player, timelineListener),
        0,
        10L,
        TimeUnit.MILLISECONDS);
  }

  /**
   * @return true if the current video is a linear stream with limited free access
   */
  public final boolean isLinearStream() {
    // Used to keep the home button hidden and to skip the loading layout in non-ready states.
    return video != null && video.checkVideoType("linear") && FreeToPlaySession.INSTANCE.isAccessLimited();
  }

  public int getVideoSizeFormat() {
    return videoSizeFormat;
  }

  public final void showControllerIfIdle() {
    // Does nothing in showcase mode, without a player, or while the loading layout is on screen.
    if (showCaseMode) return;
    if (player != null && loadingLayout.getVisibility() != View.VISIBLE) {
      controlLayer.showAndUpdate();
    }
  }

  public void showPauseOverlay() {
    if (showCaseMode) return;
    setPauseOverlayVisibility(View.VISIBLE);
    // The rating view is hidden whenever the pause overlay appears.
    if (ratingView != null) ratingView.setShown(false);
  }

  public void hidePauseOverlay() {
    setPauseOverlayVisibility(View.GONE);
  }

  @UiThread
  public void onSurfaceChanged(int w, int h, boolean aspectRatioAllowed) {
    Timber.d("onSurfaceChanged %dx%d aspect: %b", w, h, aspectRatioAllowed);
  }

  @UiThread
  public void onSurfaceCreated(Surface newSurface, boolean aspectRatioAllowed) {
    Timber.d("onSurfaceCreated aspect: %b %s", aspectRatioAllowed, newSurface);
    // The surface is stored even with no player, so a later bind can use it.
    surface = newSurface;

    if (player != null) {
      // The attach is posted to the main looper, and player is checked again inside because it may
      // have been released before the post runs.
      new Handler(Looper.getMainLooper()).post(() -> {
        if (player != null) {
          player.setVideoSurface(newSurface);
        }
      });
    }
  }

  @UiThread
  public void onSurfaceDestroyed() {
    Timber.d("onSurfaceDestroyed %s player %s", surface, player);

    // No position can be drawn without a surface, so polling stops first.
    stopProgressPolling();
    if (player != null) {
      Surface currentSurface = surface;
      // Passing the stored surface makes the player detach it only if it is the surface the player
      // holds.
      player.clearVideoSurface(currentSurface);
    }
  }

  public void onVisibilityChange(int visibility) {
    // While the loading layout is up, the home button's visibility is left as it is and does not
    // follow the controls.
    if (loadingLayout.getVisibility() == GONE) {
      setHomeButtonVisible(visibility == VISIBLE);
    }
  }

  /**
   * initial attach with new media data
   *
   * @param player to use as attached source
   * @param episodeData related to new video
   */
  public void setPlayerAndVideo(@Nullable ExoPlayer player, Video episodeData) {
    // The order matters: the video texts are bound first, the old player is unhooked before the
    // new one is stored, and a null video returns right after that, which is how release detaches.
    Timber.d("setPlayer %s, video %s", player, episodeData);

    video = episodeData;
    Timber.d("initEpisodeData %s", video);
    if (video != null) {
      // When isMembershipLevel rejects the current videoSizeFormat, the titles are hidden and the
      // loading container is drawn at half scale. Otherwise the title lines and the two info lines
      // are bound.
      if (!PlistUtils.isMembershipLevel(videoSizeFormat)) {
        showTitleText.setVisibility(GONE);
        episodeTitleText.setVisibility(GONE);
        setScale(loadingContainer, 0.5f);
      } else {
        setScale(loadingContainer, 1.0f);
        bindText(showTitleText, video.getParentName());
        bindText(episodeTitleText, video.getName());

        // compactLayout moves the name to the parent line and the brief or description to the
        // content line.
        bindText(parentNameText, compactLayout ? video.getName() : video.getParentName());
        bindText(contentNameText, compactLayout ? video.getBriefOrDescription() : video.getName());
      }
      // A 360 video fills the frame; other videos take the control layer's resize mode.
      if (video.is360Video()){
        aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
      } else {
        aspectRatioLayout.setResizeMode(controlLayer.getResizeMode());
      }

      if (!StringUtils.isNullOrEmpty(video.getThumbnailUrl())) {
        App.instance.component.getImageLoader().load(video.getThumbnailUrl(), episodeCoverView);
      }

      // Only audio content shows the overlay image, and only when it has an overlay URL; in every
      // other case the overlay is hidden.
      if ("audio".equalsIgnoreCase(video.getFormat())) {
        if (video != null && overlayImage != null) {
         if (!StringUtils.isNullOrEmpty(video.getOverlayUrl())) {
           String overlayUrl = video.getOverlayUrl();
           App.instance.component.getImageLoader().load(overlayUrl, overlayImage);
           overlayImage.setVisibility(View.VISIBLE);
         } else {
           if (overlayImage != null) {
             overlayImage.setVisibility(View.GONE);
           }
         }
        }
      } else {
        if (overlayImage != null) {
          overlayImage.setVisibility(View.GONE);
        }
      }
    }

    // The old player loses both listeners and its surface, so it no longer drives or draws into
    // this view.
    if (this.player != null) {
      this.player.removeListener(playerListener);
      this.player.removeListener(controlLayer.getListener());
      this.player.setVideoSurface(null);
    }

    this.player = player;
    final Video localEpisodeData = episodeData;
    // A null video leaves the new player stored but not bound to the controls, with no listeners
    // and no surface.
    if (localEpisodeData == null) return;

    controlLayer.bind(player, localEpisodeData);

    if (shutterView != null) {
      // For audio content the overlay URL is also loaded into the shutter, which stays visible
      // until the first frame renders.
      Object overlay = Optional.ofNullable(localEpisodeData)
              .filter(ObjectType.AUDIO::isTypeFor)
              .map(Video::getOverlayUrl).orElse(null);
      if (overlay != null) {
        App.instance.component.getImageLoader().load((String) overlay, shutterView);
      }
      shutterView.setVisibility(View.VISIBLE);
    }

    if (player != null) {
      Timber.d("attachSurfaceView");
      // The surface is built for the current video: spherical for 360, flat otherwise. It reports
      // back through onSurfaceCreated, which attaches it to the player.
      if (surfaceView == null) {
        Timber.i("Surface isn't exists; creating new one");

        ViewGroup.LayoutParams surfaceParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final Context context = getContext();

        surfaceView =
            video.is360Video()
                    ? new SphericalVideoSurface(context)
                    : new FlatVideoSurface(context);
        surfaceView.getView().setLayoutParams(surfaceParams);
        surfaceView.setSurfaceListener(this);
        surfaceView.setSingleTouchListener(this);
        // Only a surface that takes orientation callbacks is kept here; a flat surface leaves this
        // null.
        orientationCallback = surfaceView instanceof OrientationSensorListener.OrientationCallback
            ? (OrientationSensorListener.OrientationCallback) surfaceView : null;
        // Index 0 puts the surface beneath the frame's other children.
        aspectRatioLayout.addView(surfaceView.getView(), 0);

      } else if (player != null && surfaceView.getSurface() != null && surfaceView.getSurface().isValid()) {
        Timber.i("Surface is already exists; attaching previous one");
        player.setVideoSurface(surfaceView.getSurface());
      }

      // Listeners are added only after the surface step, for a non-null player only.
      this.player.addListener(playerListener);
      this.player.addListener(controlLayer.getListener());

      if (this.player != null && shutterView != null)
        shutterView.setVisibility(View.VISIBLE);
    } else {
      Timber.d("hideController");
      // Without a player the controls are hidden, since they have nothing to drive.
      controlLayer.hideController();
    }

    // The watermark depends on the new video, so it is refreshed on every bind, including a
    // release.
    updateWatermark();
  }

  @Override
  public void onClick(View v) {
    // The home press is recorded as an analytics event first. Playback then ends through the
    // listener, cast to PlayerScreen, but only when a listener is set.
    if (v == homeButton) {
      ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_video_home_pressed);
      if (homeActionListener != null) {
        PlayerScreen playerScreen = (PlayerScreen) homeActionListener;
        Timber.d("onActionHome");
        playerScreen.exitPlayback();
      }
    }
  }

  /**
   * A down with a player hides shown controls, or shows them outside showcase mode. It is consumed
   * only in showcase mode, so only then do the gesture's move and up come back here.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    Timber.d("Events: %s", event.getActionMasked());

    if (player != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      if (controlLayer.isControllerShown()) {
        controlLayer.hideController();
      } else if (!showCaseMode){
        showControllerIfIdle();
      }
      return showCaseMode;
    } else if (showCaseMode) {
      // In showcase mode moves and ups are consumed, and an up with no move since the down routes
      // to the video; other actions are not consumed.
      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
          touchMoved = true;
          return true;
        case MotionEvent.ACTION_UP:
          if (!touchMoved) Router.routeObject(video);
          touchMoved = false;
          return true;
      }
      return false;
    } else {
      return false;
    }
  }

  @Override public boolean onTrackballEvent(MotionEvent event) {
    // Without a player the event is not consumed; with one it always is, after trying to show the
    // controls.
    if (player == null) return false;

    showControllerIfIdle();
    return true;
  }

  public final void bindText(TextView view, String text) {
    // Empty or null text makes the view INVISIBLE, so it keeps its space in the layout.
    view.setVisibility(TextUtils.isEmpty(text)? INVISIBLE : VISIBLE);
    view.setText(text);
  }

  public final void showBuffering(final boolean visible) {
    if (visible) {
      bufferingIndicator.setVisibility(View.VISIBLE);

      // Each call loads a fresh copy of the loading animation and runs it at 500 ms per turn;
      // hiding clears it before going GONE.
      Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
      operatingAnim.setDuration(500);
      bufferingIndicator.startAnimation(operatingAnim);
    } else {
      bufferingIndicator.clearAnimation();
      bufferingIndicator.setVisibility(View.GONE);
    }
  }


  /**
   * Re-centres a 360 video; null while the video is flat.
   */
  public @Nullable OrientationSensorListener.OrientationCallback orientationCallback;

  /**
   * Back to the state a new video starts in: no pause overlay, no buffering indicator.
   */
  public void resetState() {
    // Clearing the flag lets updatePauseOverlay drive the overlay again.
    pauseOverlayTemporary = false;
    hidePauseOverlay();
    showBuffering(false);
  }

  public void showControls() {
    controlLayer.showController();
  }

  /**
   * Hands a key of the screen to the controls, which act on media keys. On a flat video a D-pad
   * key while the controls are hidden only brings them into view; a 360 video does not take its
   * D-pad keys here, so they go on to the screen's own handling.
   */
  public boolean dispatchMediaKeyEvent(KeyEvent event, boolean is360Video) {
    int keyCode = event.getKeyCode();
    boolean dpadKey = keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
            || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
            || keyCode == KeyEvent.KEYCODE_DPAD_CENTER;
    if (dpadKey && is360Video) {
      return false;
    }
    if (dpadKey && !controlLayer.isControllerShown()) {
      // Only the down shows the controls, but both down and up are consumed, so the up does not
      // reach the controls either.
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        showControls();
      }
      return true;
    }
    return controlLayer.dispatchKeyEvent(event);
  }

  /**
   * Switches the picture between fitting the view and filling it (zoomed, cropped).
   */
  public void toggleZoom() {
    // Any mode other than ZOOM goes to ZOOM, and ZOOM goes to FIT; a 360 video set to FILL
    // therefore toggles to ZOOM, then FIT.
    aspectRatioLayout.setResizeMode(aspectRatioLayout.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        ? AspectRatioFrameLayout.RESIZE_MODE_FIT : AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
  }

  /**
   * Shows the loading layout, or takes it and the buffering indicator away.
   */
  public void showLoading(boolean visible) {
    if (visible) {
      showLoading();
    } else {
      hideLoading();
    }
  }

  public void hideLoading() {
    // The buffering indicator is hidden too, because showcase mode shows it in place of the
    // loading layout.
    loadingLayout.setVisibility(GONE);
    dimView.setVisibility(GONE);
    showBuffering(false);
  }

  /**
   * The controls paused playback: positions stop being polled and the pause overlay shows.
   */
  public void notifyPaused() {
    stopProgressPolling();
    showPauseOverlay();
  }

  /**
   * The controls started playback: the pause overlay goes and positions are polled again.
   */
  public void notifyPlaying() {
    hidePauseOverlay();
    startProgressPolling();
  }

  /**
   * The controls were shown or hidden.
   */
  public void onControlsVisibilityChange(int visibility) {
    onVisibilityChange(visibility);
  }

  /**
   * Lets go of the player: polling stops and the player no longer draws into this view.
   */
  public void release() {
    // setPlayerAndVideo with nulls unhooks the listeners and surface from the old player and
    // clears video, then returns before binding anything.
    stopProgressPolling();
    setPlayerAndVideo(null, null);
  }

  public void showLoading() {
    // In showcase mode only the buffering indicator spins. Otherwise the loading layout and dim
    // show, and shown controls get showController again.
    if (showCaseMode) {
      showBuffering(true);
    } else {
      loadingLayout.setVisibility(VISIBLE);
      dimView.setVisibility(VISIBLE);
      if (controlLayer.isControllerShown()) {
        controlLayer.showController();
      }
    }
  }

  private void setPauseOverlayVisibility(int visibility) {
    // The shadow and the overlay always change together.
    pauseShadow.setVisibility(visibility);
    pauseOverlay.setVisibility(visibility);
  }

  public final class PlayerListener implements Player.Listener {

    /**
     * Ready starts polling, hides the loading layout and dim, and shows the controls when
     * videoSizeFormat is not 2. Ended shows the controls and stops polling. Any other state shows
     * loading unless keepLoadingVisible is set or the video is a limited linear stream.
     */
    @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      Timber.d("On player state changed %d", playbackState);

      // 3: ready, 4: ended, 2: buffering
      if (playbackState == 3) {
        startProgressPolling();
        if (showCaseMode) {
          showBuffering(false);
        } else {
          loadingLayout.setVisibility(View.GONE);
          dimView.setVisibility(GONE);
          if (videoSizeFormat != 2) showControllerIfIdle();
        }
        // While playing, updatePauseOverlay hides the overlay. A paused ready player leaves the
        // overlay as it is but hides the rating view.
        if (playWhenReady) updatePauseOverlay();
        else if (ratingView != null) ratingView.setShown(false);
      } else if (playbackState == 4) {
        showControllerIfIdle();
        stopProgressPolling();
      } else {
        if (!keepLoadingVisible && !isLinearStream()) showLoading();
      }

      // Only with the theme's indicator enabled does the indicator follow the buffering state;
      // otherwise only showLoading and hideLoading move it.
      if (showBufferingIndicator) showBuffering(playbackState == 2);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
      Timber.d("OnLoading changed %b", isLoading);
    }

    @Override
    public void onRenderedFirstFrame() {
      // The rating view gets the video and format only now, so it appears once the picture does.
      if (ratingView != null) {
        ratingView.video = video;
        ratingView.videoSizeFormat = videoSizeFormat;
        ratingView.setShown(true);
      }
      if (shutterView != null) {
        // The shutter goes INVISIBLE, not GONE, so its space is kept.
        shutterView.setVisibility(View.INVISIBLE);
      }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
      Timber.e(error, "onPlayerError");
    }

    @Override
    public void onTracksChanged(Tracks trackGroupArray) {
      // The shutter covers the picture again on each track change, until the next first frame
      // hides it.
      if (player != null && shutterView != null) {
        shutterView.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
      int height = videoSize.height;
      // The ratio uses display width: 1920x1080 with a pixel ratio of 1 gives 1.78, and 1440x1080
      // with a pixel ratio of 1.333 also gives 1.78. A height of 0 falls back to 1.
      float pixelWidthHeightRatio =  height == 0 ? 1 : (videoSize.width * videoSize.pixelWidthHeightRatio) / videoSize.height;
      aspectRatioLayout.setAspectRatio(pixelWidthHeightRatio);
    }

    @Override public void onCues(List<Cue> cues) {
      if (subtitleView != null) subtitleView.setCues(cues);
    }
  }

  public final void updateLayoutSizes() {
    // Called from the constructor and from setVideoSizeFormat; videoSizeFormat 1 hides the parent
    // line but keeps its space.
    int infoVisibility = videoSizeFormat == 1 ? INVISIBLE : VISIBLE;
    if (parentNameText != null) parentNameText.setVisibility(infoVisibility);
    // The content line is hidden only when all four hold: the drawer is enabled for the video, the
    // device is not a tablet, isMembershipLevel rejects the format, and compactLayout is set.
    boolean hide = DrawerHost.isEnabledFor(video) && !App.instance.component.getPrefs().isTablet() && !PlistUtils.isMembershipLevel(videoSizeFormat) && compactLayout;
    if (contentNameText != null) contentNameText.setVisibility(hide ? INVISIBLE : VISIBLE);

    // The cover is 320 dp wide on tablets and 200 dp elsewhere, and its height follows from the
    // 16:9 ratio; at a density of 2, 200 dp gives 400 by 225 pixels.
    int coverSize = dpToPx(App.instance.component.getPrefs().isTablet() ? 320f : 200f);

    // 16:9 cover
    episodeCoverView.getLayoutParams().width = coverSize;
    episodeCoverView.getLayoutParams().height = (int) (coverSize / 1.7777778f);

    int edgeMargin = dpToPx(10f);
    // The cover gets 20 dp at the start and end and 10 dp at the top and bottom; the info lines
    // get 10 dp.
    setMarginsEach(episodeCoverView, edgeMargin * 2, edgeMargin, edgeMargin * 2, edgeMargin);
    setMargins2(parentNameText, edgeMargin);
    setMargins2(contentNameText, edgeMargin);
  }

  public final void updatePauseOverlay() {
    // The temporary overlay takes priority and is left to its own timer.
    if (pauseOverlayTemporary) return;
    // Only a ready player outside showcase mode changes the overlay: shown when paused, hidden
    // when playing. Other states leave it untouched.
    if (player != null && player.getPlaybackState() == 3 && !showCaseMode) {
      setPauseOverlayVisibility(player.getPlayWhenReady()
          ? View.GONE
          : View.VISIBLE);
    }
  }

  public void setVideoSizeFormat(int videoSizeFormat) {
    // The steps below all read the new value, so it is stored first.
    this.videoSizeFormat = videoSizeFormat;
    if (controlLayer != null) controlLayer.setResizeMode(videoSizeFormat);
    updateWatermark();
    if (ratingView != null) ratingView.setVideoSizeFormat(this.videoSizeFormat);

    updateLayoutSizes();
    updatePauseOverlay();
    // Passing the current visibility reapplies the hiding rules without showing a button that is
    // already hidden.
    setHomeButtonVisible(homeButton.getVisibility() == View.VISIBLE);
  }

  public final void updateWatermark() {
    // The visibility comes from mapping the disable flag through ControlsVisibilityPredicate and
    // PlayerControlsVisibility; with no settings it is 0, which is View.VISIBLE.
    Integer watermarkIconSize =
        (Integer) settingsStore.map(ThemeConfig::isDisableWaterMark).map(new ControlsVisibilityPredicate(this)).map(PlayerControlsVisibility.INSTANCE).orElse(0);
    // Opacity defaults to 0.25 and drops to 0 when the video disables its watermark, so the view
    // stays visible but transparent.
    float waterMarkOpacity = settingsStore.map(ThemeConfig::getWaterMarkOpacity).orElse(0.25f);
    if (video != null && video.getIsWatermarkDisabled()) {
      waterMarkOpacity = 0f;
    }

    watermarkView.setVisibility(watermarkIconSize);
    if (watermarkIconSize == VISIBLE && video != null) {
      // The bundled watermark's bitmap size sets the size the remote watermark is loaded at.
      BitmapDrawable watermark = (BitmapDrawable) getResources().getDrawable(R.drawable.ux_watermark);
      int watermarkHeight = watermark.getBitmap().getHeight();
      int watermarkWidth = watermark.getBitmap().getWidth();
      watermarkView.setAlpha(waterMarkOpacity);
      // A VIDEO-type item with a watermark URL loads it remotely; everything else uses the bundled
      // 360 or flat watermark.
      if (ObjectType.VIDEO.isTypeFor(video) && !TextUtils.isEmpty(video.getWatermarkUrl())) {
        App.instance.component.getImageLoader()
            .loadResized(video.getWatermarkUrl(),
                watermarkView,
                watermarkWidth,
                watermarkHeight);
      } else {
        watermarkView.setImageResource(video.is360Video() ? R.drawable.ux_watermark_360 : R.drawable.ux_watermark);
      }
    }
    // videoSizeFormat 0 draws the watermark at 70 percent scale; every other value draws it at
    // full size.
    if (videoSizeFormat == 0) {
      setScale(watermarkView, 0.7f);
    }else {
      setScale(watermarkView, 1f);
    }
  }

  public void setHomeActionListener(@Nullable HomeActionListener listener) {
    this.homeActionListener = listener;
  }

  public void setSeekDispatcher(@Nullable PlaybackControlView.SeekDispatcher seekDispatcher) {
    controlLayer.setSeekDispatcher(seekDispatcher);
  }

  public void setControlsListener(@Nullable
    PlaybackControlView.PlaybackControlsListener playbackControlsListener) {
    controlLayer.setControlsListener(playbackControlsListener);
  }

  public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
    controlLayer.setVisibilityListener(listener);
  }

  public void showPauseOverlayTemporarily() {
    // The theme must enable it, and the drawer must be off for the video unless isMembershipLevel
    // accepts the format.
    if (pauseOverlayEnabled && (!DrawerHost.isEnabledFor(video) || PlistUtils.isMembershipLevel(videoSizeFormat))) {
      pauseOverlayTemporary = true;
      setPauseOverlayVisibility(VISIBLE);
      // After 2 seconds the overlay is hidden whatever the playback state is, and the flag is
      // cleared.
      postDelayed(() -> {
        setPauseOverlayVisibility(GONE);
        pauseOverlayTemporary = false;
      }, TimeUnit.SECONDS.toMillis(2));
    }
  }

  /**
   * Marker for the component that handles the home button.
   */
  public interface HomeActionListener {
  }

  public void setPlayerTimelineListener(@Nullable PlayerTimelineListener playerTimelineListener) {
    // Polling restarts so the new poller captures the new listener, but only while the controls
    // report a playing state.
    this.timelineListener = playerTimelineListener;

    stopProgressPolling();
    if (controlLayer.isPlayingState()) startProgressPolling();
  }

  public void setShowCaseMode(boolean showCaseMode) {
    // Turning showcase mode on centres the buffering indicator, which showcase mode uses in place
    // of the loading layout.
    this.showCaseMode = showCaseMode;
    if (showCaseMode) {
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bufferingIndicator.getLayoutParams();
      params.gravity = Gravity.CENTER;
    }
  }

  /**
   * Runnable to send position updates to listeners
   */
  public static class PositionPoller implements Runnable {

    /**
     * Bound to the main looper, so the position is read on the main thread.
     */
    public final Handler handler;
    // weak references so the poller does not keep the player or listener alive
    public final WeakReference<Player> playerRef;
    public final WeakReference<PlayerTimelineListener> listenerRef;

    /**
     * Starts at -1, so the first non-negative position is always delivered.
     */
    public long lastPosition = -1;

    public PositionPoller(Player player, PlayerTimelineListener timelineListener) {
      this.playerRef = new WeakReference<>(player);
      this.listenerRef = new WeakReference<>(timelineListener);

      handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Runs on the executor thread. result.get() blocks it until PositionReporter, run on the main
     * thread, completes the future, so the main thread does the reading and the worker does the
     * waiting.
     */
    @WorkerThread
    @Override public void run() {
      final Player player = playerRef.get();
      final PlayerTimelineListener listener = listenerRef.get();

      // Once the player has been collected, each run returns at once until the executor is
      // stopped.
      if (player == null) return;

      try {
        final java8.util.concurrent.CompletableFuture result = new java8.util.concurrent.CompletableFuture();
        handler.post(new PositionReporter(result, player));
        long actualPosition = roundPosition((Long) result.get());

        // Negative positions are skipped, and so is a rounded position equal to the last one
        // delivered; 1234 ms followed by 1238 ms rounds both to 1240, so the second is dropped.
        if (actualPosition < 0 || lastPosition == actualPosition) return;

        lastPosition = actualPosition;
        if (listener != null) listener.onPosition(actualPosition);
      } catch (InterruptedException | ExecutionException e) {
        e.printStackTrace();
      }
    }

    /**
     * With 1234 ms: 1.234 × 50 = 61.7, which rounds to 62, and 62 / 50 × 1000 = 1240. With 1229
     * ms: 61.45 rounds to 61, giving 1220.
     */
    private long roundPosition(long position) {
      // rounds the position to the nearest 20 ms to reduce update frequency
      return (long) (Math.round(position / 1000f * 50f) / 50f * 1000f);
    }
  }

  /**
   * onPosition receives rounded milliseconds on the poller's worker thread, not on the main
   * thread.
   */
  public interface PlayerTimelineListener {
    void onPosition(long position);
  }
}
