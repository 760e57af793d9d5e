package app.playback.view;

import g.l.a.c.h2;
import g.l.a.c.y1;

/**
 * Shared stateless dispatcher; a single instance serves every control view.
 */
public final class DefaultSeekDispatcher implements PlaybackControlView.SeekDispatcher {

  public static final DefaultSeekDispatcher instance = new DefaultSeekDispatcher();

  /**
   * Always reports the seek as handled, even when there is no player and nothing happens.
   */
  public final boolean seekTo(final h2 player, final int windowIndex, final long positionMs) {
    final int DEFAULT_FLAG = PlaybackControlView.DEFAULT_FLAG;
    if (player != null) {
      // 10: seek-to-media-item command
      ((y1)player).g0(windowIndex, positionMs, 10, false);
    }
    return true;
  }
}
