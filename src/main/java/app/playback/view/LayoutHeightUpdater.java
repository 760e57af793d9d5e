/*
 * Sets the seek bar and the cue overlay to one shared height, half the theme's edge margin, so the
 * cue markers line up over the bar.
 */
package app.playback.view;

import app.config.ThemeConfig;

import java8.util.function.Consumer;

public final class LayoutHeightUpdater implements Consumer {

  public final SimplePlaybackControlView owner;

  @Override
  public final void accept(final Object v) {
    final SimplePlaybackControlView owner = this.owner;
    final ThemeConfig theme = (ThemeConfig) v;
    // Integer division rounds down: an edge margin of 25 gives a height of 12.
    final int height = theme.getEdgeMargin() / 2;
    owner.seekBar.getLayoutParams().height = height;
    owner.cueOverlay.getLayoutParams().height = height;
  }

  public LayoutHeightUpdater(final SimplePlaybackControlView owner) {
    this.owner = owner;
  }
}
