/*
 * Forwards the value picked in the audio track chooser, as a string, to the owner view's controls
 * listener so that track gets selected.
 */
package app.playback.view;

import app.media.LabeledValue;
import app.media.ResultListener;
import app.playback.presenter.VideoHelper;

public final class AudioTrackListener implements ResultListener {

  public final PlaybackControlView2 owner;

  @Override
  public final void onResult(final LabeledValue p) {
    ((VideoHelper) owner.controlsListener).selectAudioTrack((String) p.value);
  }

  public AudioTrackListener(final PlaybackControlView2 owner) {
    this.owner = owner;
  }
}
