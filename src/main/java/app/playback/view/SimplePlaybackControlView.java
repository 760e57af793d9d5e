/*
 * A minimal control view that shows a seek bar with buffered progress and a cue overlay, and
 * relays play, pause, rewind and player events to its listeners. bind attaches an ExoPlayer and
 * draws cue markers from the registry's loops. The inner PlayerEventListener, handed out by
 * getListener, refreshes progress on state, timeline and position changes and reports ready, ended
 * and errors. Progress is drawn only while the view is both visible and attached, and the base
 * class's timer keeps it refreshing until detach. hideController and showController do nothing
 * here, so showAndUpdate is the only shown path that makes the view visible.
 */
package app.playback.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Loop;
import com.prinorix.playback.CueProgressOverlay;
import com.prinorix.video.PlayerView;
import com.estrellatv.R;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import app.playback.ConfigLoader;
import app.playback.presenter.VideoHelper;

import com.google.android.exoplayer2.ExoPlayer;

import java8.util.stream.Stream;
import java8.util.Optional;

public class SimplePlaybackControlView extends PlaybackControlView {

  public static final int defaultIndex = 0;
  public final Runnable emptyRunnable;
  /**
   * bind does not add this to the player, so it receives events only once it is registered through
   * getListener.
   */
  public final PlayerEventListener playerListener;
  public final SeekBar seekBar;
  /**
   * Collects marker fractions through CuePositionListener and draws them over the seek bar.
   */
  public CueProgressOverlay cueOverlay;
  public ExoPlayer player;
  public PlaybackControlsListener playbackControlsListener;
  public PlayPauseListener playPauseListener;
  public VisibilityListener visibilityListener;
  public SeekDispatcher seekDispatcher;
  public boolean attached;
  /**
   * Set true on READY and false on ENDED by the event listener, reset to false on each bind, and
   * reported by isPlayingState.
   */
  public boolean playing;
  /**
   * Set by setResizeMode; the value 1 makes showAndUpdate do nothing.
   */
  public int resizeMode2 = 2;

  public SimplePlaybackControlView(Context context) {
    super(context, null, 0);
    emptyRunnable = () -> {
    };
    playerListener = new PlayerEventListener();
    seekDispatcher = DefaultSeekDispatcher.instance;
    // Must run before the findViewById calls below; it runs during construction, so an override of
    // getLayoutId cannot rely on subclass fields.
    LayoutInflater.from(context).inflate(getLayoutId(), this);
    setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    seekBar = findViewById(R.id.exo_progress);
    // 1000 steps, matching toProgress, which scales positions to thousandths of the duration.
    seekBar.setMax(1000);

    cueOverlay = findViewById(R.id.cuesProgressOverlay);

    // Applies theme heights once at construction, and only when settings are present; otherwise
    // the layout's own heights stay.
    Optional settings = ConfigLoader.observeSettings();
    LayoutHeightUpdater heightUpdater = new LayoutHeightUpdater(this);
    Object theme = settings.orElse(null);
    if (theme != null) {
      heightUpdater.accept(theme);
    }
  }

  @Override
  public Player.Listener getListener() {
    return playerListener;
  }

  @Override
  public PlaybackControlsListener getPlaybackControlsListener() {
    return playbackControlsListener;
  }

  public int getLayoutId() {
    return R.layout.view_playback_simple_control;
  }

  @Override
  public void setAspectListener(AspectListener resizeListener) {

  }

  @Override
  public void setResetOrientationListener(ResetOrientationListener moveOrientationToUser) {

  }

  @Override
  public void setResizeMode(int resizeMode) {
    resizeMode2 = resizeMode;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Any key the children handle shows the controls; unhandled keys leave visibility alone.
    final boolean isDispatched = super.dispatchKeyEvent(event);
    if (isDispatched) {
      showAndUpdate();
    }
    return isDispatched;
  }

  @Override
  public void hideController() {

  }

  @Override
  public void showController() {
    // do nothing
  }

  @Override
  public boolean isPlayingState() {
    return playing;
  }

  @Override
  public boolean isControllerShown() {
    return getVisibility() == VISIBLE;
  }

  @Override
  public boolean setAutoShowEnabled(boolean autoShowEnabled) {
    return false;
  }

  @Override
  public boolean handleKeyEvent(KeyEvent event) {
    return false;
  }

  /**
   * Stops playback through playWhenReady, then tells the player view and the controls listener,
   * skipping whichever is unset; a player must already be bound.
   */
  @Override
  public void pause() {
    timber.log.Timber.v("On Pause action");
    player.setPlayWhenReady(false);
    if (playPauseListener != null) {
      ((PlayerView) playPauseListener).notifyPaused();
    }

    if (playbackControlsListener != null) {
      ((VideoHelper) playbackControlsListener).onActionPause();
    }
  }

  public ExoPlayer getPlayer() {
    return player;
  }

  @Override
  public void play() {
    timber.log.Timber.v("On Play action");
    player.setPlayWhenReady(true);
    if (playPauseListener != null) {
      ((PlayerView) playPauseListener).notifyPlaying();
    }

    if (playbackControlsListener != null) {
      ((VideoHelper) playbackControlsListener).onActionPlay();
    }
  }

  @Override
  public void rewind() {
    timber.log.Timber.v("On rewind action");
    final int index = player.getCurrentMediaItemIndex();
    ((DefaultSeekDispatcher) seekDispatcher).seekTo(player, index, 0);
    play();
  }

  @Override
  public void bind(ExoPlayer player, Video video) {
    // playing resets even when the same player is bound again, but the early return then skips the
    // refresh and the cue markers, so a repeat bind adds no duplicate markers.
    this.playing = false;
    if (this.player == player) {
      return;
    }
    this.player = player;
    updateProgress();

    // Markers need a positive duration, since each loop's seek is divided by it; a zero or
    // negative duration leaves the overlay untouched.
    final double duration = video.getDuration();
    if (duration > 0) {
      Stream<Loop> loops = App.instance.component.getRegistry().getLoops();
      // Each loop becomes a fraction of the duration and is appended to what the overlay already
      // holds.
      Stream cuePositions = ((Stream) loops).map(new LoopProgressMapper(duration));
      ((Stream) cuePositions).forEach(new CuePositionListener(this));

      // Redraws the overlay so the new markers appear.
      cueOverlay.invalidate();
    }
  }

  @Override
  public void showAndUpdate() {
    if (resizeMode2 == 1) {
      return;
    }
    // Only a hidden view is shown, announced and refreshed; repeated calls while it is visible do
    // nothing more.
    if (!isControllerShown()) {
      setVisibility(VISIBLE);
      if (visibilityListener != null) {
        ((PlayerView) visibilityListener).onControlsVisibilityChange(getVisibility());
      }
      updateProgress();
    }
  }

  @Override
  public void updateProgress() {
    // A hidden or detached view skips the refresh and the reschedule below, so the timer stops
    // until something calls updateProgress again.
    if (!isControllerShown() || !attached) {
      return;
    }
    long position = player == null ? 0 : player.getCurrentPosition();
    long bufferedPosition = 0;

    if (seekBar != null) {
      seekBar.setProgress(toProgress(position));
      // The buffered position drives the secondary progress and uses the same per-mille scale.
      bufferedPosition = player != null ? player.getBufferedPosition() : 0L;
      seekBar.setSecondaryProgress(toProgress(bufferedPosition));
    }

    // Remove scheduled updates.
    removeCallbacks(progressUpdater);

    // Schedule an update if necessary.
    scheduleProgressUpdate(position, player);
  }

  /**
   * Scales a millisecond position to seek-bar steps: 30000 ms in a 120000 ms duration gives 250. A
   * zero duration also returns 0, which avoids dividing by zero.
   */
  public final int toProgress(final long m) {
    // -9223372036854775807L marks an unknown duration
    long duration = player == null ? -9223372036854775807L : player.getDuration();
    if (duration == -9223372036854775807L || duration == 0) {
      return 0;
    }
    // Multiplying before dividing keeps precision, and integer division truncates: 1999 ms of 3000
    // gives 666.
    long progress = m * 1000 / duration;
    return (int) progress;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // attached is set before updateProgress, which returns early while it is false.
    attached = true;
    updateProgress();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    attached = false;
    // Cancels the pending timer so no refresh runs on a detached view.
    removeCallbacks(progressUpdater);
    removeCallbacks(emptyRunnable);
  }

  @Override
  public void setControlsListener(
    PlaybackControlsListener controlsListener) {
    playbackControlsListener = controlsListener;
  }

  @Override
  public void setPlayPauseListener(
    PlayPauseListener playPauseListener) {
    this.playPauseListener = playPauseListener;
  }

  @Override
  public void setSeekDispatcher(SeekDispatcher seekDispatcher) {
    // Null falls back to the shared default, so seekDispatcher is never null.
    this.seekDispatcher = seekDispatcher == null ? DefaultSeekDispatcher.instance : seekDispatcher;
  }

  @Override
  public void setVisibilityListener(final VisibilityListener visibilityListener) {
    this.visibilityListener = visibilityListener;
  }

  /**
   * Player callbacks for this view; it reads and writes the outer view's fields, so it works only
   * for the view that created it.
   */
  public final class PlayerEventListener implements Player.Listener, OnClickListener {

    @Override
    public void onClick(View v) {
      // do nothing
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
      // Refreshes first, so the bar reflects every state change even without a controls listener.
      updateProgress();
      if (playbackControlsListener != null) {
        // 3 = ready
        if (playbackState == 3) {
          playing = true;
          ((VideoHelper) playbackControlsListener).onPlaybackReady();
        }

        // 4 = ended
        if(playbackState == 4) {
          playing = false;
          ((VideoHelper) playbackControlsListener).onPlaybackEnded();
        }
      }
    }

    @Override
    public void onPlayerError(final PlaybackException error) {
      timber.log.Timber.w("onPlayerError %s", error.errorCode);
      if (playbackControlsListener != null) {
        ((VideoHelper) playbackControlsListener).onPlayerError(error);
      }
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition,
                                        int reason) {
      // Seeks and item changes make the position jump, so the bar is redrawn at once rather than
      // on the next timer tick.
      updateProgress();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
      // A new timeline can change the duration that toProgress divides by.
      updateProgress();
    }
  }
}
