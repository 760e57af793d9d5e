/*
 * Appends each Float cue position it receives to the owner's cue overlay list; bind feeds it each
 * loop's fraction of the video duration.
 */
package app.playback.view;

import java8.util.function.Consumer;

public final class CuePositionListener implements Consumer {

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
