/*
 * Forwards the caption track picked in a chooser, as a string, to the owner's controls listener,
 * with false as the second argument.
 */
package app.playback.view;

import app.media.LabeledValue;
import app.media.ResultListener;
import app.playback.presenter.VideoHelper;

public final class SubtitleTrackListener implements ResultListener {

  public final PlaybackControlView2 owner;

  @Override
  public final void onResult(final LabeledValue p) {
    ((VideoHelper) owner.controlsListener).selectCaptions((String) p.value, Boolean.FALSE);
  }

  public SubtitleTrackListener(final PlaybackControlView2 owner) {
    this.owner = owner;
  }
}
