/*
 * Default seek strategy: seeks the given player to a window index and position, skips a null
 * player, and reports true either way.
 */
package app.playback.view;

import com.google.android.exoplayer2.ExoPlayer;

public final class DefaultSeekDispatcher implements PlaybackControlView.SeekDispatcher {

  public static final DefaultSeekDispatcher instance = new DefaultSeekDispatcher();

  public final boolean seekTo(final ExoPlayer player, final int windowIndex, final long positionMs) {
    final int DEFAULT_FLAG = PlaybackControlView.DEFAULT_FLAG;
    if (player != null) {
      player.seekTo(windowIndex, positionMs);
    }
    return true;
  }
}
