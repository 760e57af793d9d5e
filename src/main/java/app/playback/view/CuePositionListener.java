package app.playback.view;

import j.a.j0.d;

/**
 * Adds one cue marker fraction to the overlay; the caller redraws afterwards.
 */
public final class CuePositionListener implements d {

  public final SimplePlaybackControlView owner;

  @Override
  public final void accept(final Object v) {
    final SimplePlaybackControlView owner = this.owner;
    final float position = (Float) v;
    owner.cueOverlay.cuePositions.add(position);
  }

  public CuePositionListener(final SimplePlaybackControlView owner) {
    this.owner = owner;
  }
}
