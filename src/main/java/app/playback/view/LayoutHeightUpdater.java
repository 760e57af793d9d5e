package app.playback.view;

import app.config.ThemeConfig;

import j.a.j0.d;

/**
 * Sets the seek bar and cue overlay to half the theme's edge margin, so 24 gives 12. Both views
 * must already be inflated.
 */
public final class LayoutHeightUpdater implements d {

  public final SimplePlaybackControlView owner;

  @Override
  public final void accept(final Object v) {
    final SimplePlaybackControlView owner = this.owner;
    final ThemeConfig theme = (ThemeConfig) v;
    final int height = theme.getEdgeMargin() / 2;
    owner.seekBar.getLayoutParams().height = height;
    owner.cueOverlay.getLayoutParams().height = height;
  }

  public LayoutHeightUpdater(final SimplePlaybackControlView owner) {
    this.owner = owner;
  }
}
