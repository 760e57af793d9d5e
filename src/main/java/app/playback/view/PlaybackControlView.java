/*
 * Abstract base for player control views: subclasses supply showing, hiding, play state, binding
 * to an ExoPlayer and the listener setters, while the base keeps a resize mode and a
 * self-rescheduling progress timer. updateProgress is wrapped in progressUpdater, and
 * scheduleProgressUpdate posts that runnable again on the view's handler, so a subclass whose
 * updateProgress calls it keeps the position refreshing while playback is active. The nested
 * listener interfaces declare no methods and serve as marker types that implementations cast to
 * concrete classes.
 */
package app.playback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.prinorix.entity.Video;
import com.google.android.exoplayer2.Player;

import com.google.android.exoplayer2.ExoPlayer;

public abstract class PlaybackControlView extends FrameLayout {

  public static final int DEFAULT_FLAG = 0x0000_0000;
  /**
   * Created once in the constructor, so the same instance can be posted and later cancelled with
   * removeCallbacks; a fresh lambda each time could not be removed.
   */
  public final Runnable progressUpdater;

  public int resizeMode = 0;

  public PlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    progressUpdater = this::updateProgress;
  }

  public int getResizeMode() {
    return resizeMode;
  }

  public abstract void hideController();

  public abstract boolean isControllerShown();

  public abstract boolean isPlayingState();

  public abstract boolean setAutoShowEnabled(boolean autoShowEnabled);

  public abstract void setSeekDispatcher(SeekDispatcher seekDispatcher);

  public abstract void showController();

  public abstract boolean handleKeyEvent(KeyEvent event);

  public abstract void bind(ExoPlayer player, Video video);

  public abstract void pause();

  public abstract void play();

  public abstract void rewind();

  public abstract void updateProgress();

  public abstract void showAndUpdate();

  /**
   * Posts the next progress refresh, lined up with 500 ms steps of playback position while
   * actually playing, or after a plain 500 ms otherwise.
   */
  public void scheduleProgressUpdate(long position, Player player) {
    long delayMs;
    // playback states: 1 = idle, 3 = ready, 4 = ended
    int playbackState = player == null ? 1 : player.getPlaybackState();
    // Only idle and ended stop the loop; a null player counts as idle, which also keeps the
    // getPlayWhenReady call below from running on null.
    if (playbackState != 1 && playbackState != 4) {
      if (player.getPlayWhenReady() && playbackState == 3) {
        delayMs = 500;
        long mod = position % 500;
        // Lands on the next 500 ms boundary, or one step further when that boundary is under 100
        // ms away: position 1430 gives 70 + 500 = 570 ms, landing near 2000; position 1200 gives
        // 300 ms.
        if (500-mod < 100) {
          delayMs += (500 - mod);
        } else {
          delayMs = 500 - mod;
        }
      } else {
        // Paused or still buffering: refresh after a plain 500 ms.
        delayMs = 500;
      }
      postDelayed(progressUpdater, delayMs);
    }
  }

  public abstract Player.Listener getListener();

  public abstract PlaybackControlsListener getPlaybackControlsListener();

  public abstract void setAspectListener(
    final AspectListener resizeListener);

  public abstract void setControlsListener(
    final PlaybackControlsListener controlsListener);

  public abstract void setPlayPauseListener(
    final PlayPauseListener playPauseListener);

  public abstract void setResetOrientationListener(
    final ResetOrientationListener moveOrientationToUser);

  public abstract void setResizeMode(int resizeMode);

  public abstract void setVisibilityListener(
    final VisibilityListener visibilityListener);

  public interface AspectListener {
  }

  public interface PlaybackControlsListener {
  }

  public interface PlayPauseListener {
  }

  public interface ResetOrientationListener {
  }

  public interface SeekDispatcher {
  }

  public interface VisibilityListener {
  }

  /**
   * Whether the controls count as visible: shown, or, when idle ones count, shown by themselves
   * because playback is not running.
   */
  public boolean isPlayerControlsVisible(boolean includeIdle) {
    // && binds tighter than ||, so this reads shown || (includeIdle && not playing).
    return isControllerShown() || includeIdle && !isPlayingState();
  }

  /**
   * Brings the controls' position and state up to date.
   */
  public void update() {
    updateProgress();
  }
}
