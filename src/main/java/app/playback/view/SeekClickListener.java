/*
 * Click handler that moves the owner's player forward or back by DEFAULT_HIDE_TIMEOUT_MS, with the
 * direction fixed at construction.
 */
package app.playback.view;

import android.view.View;

import com.google.android.exoplayer2.Player;

public final class SeekClickListener implements View.OnClickListener {

  public final PlaybackControlView2 owner;
  public final boolean forward;

  @Override
  public final void onClick(final View v) {
    final PlaybackControlView2 owner = this.owner;
    final boolean forward = this.forward;
    long offset = forward
      ? PlaybackControlView2.DEFAULT_HIDE_TIMEOUT_MS
      : -PlaybackControlView2.DEFAULT_HIDE_TIMEOUT_MS;
    final Player player = owner.player;
    if (player != null) {
      long newPosition = player.getCurrentPosition() + offset;
      // A jump that would land at or before 0, or at or past the duration, is dropped entirely
      // rather than clamped, so stepping back near the start does nothing.
      if (newPosition > 0 && newPosition < owner.player.getDuration()) {
        owner.seekTo(newPosition);
      }
    }
  }

  public SeekClickListener(final PlaybackControlView2 owner, final boolean forward) {
    this.owner = owner;
    this.forward = forward;
  }
}
