/*
 * Routes a menu choice to the owner view: "captions" opens the caption dialog, "audio" opens the
 * audio dialog, and a null or any other value does nothing.
 */
package app.playback.view;

import app.media.LabeledValue;
import app.media.ResultListener;

public final class CaptionsSwitchListener implements ResultListener {

  public final PlaybackControlView2 owner;

  @Override
  public final void onResult(final LabeledValue p) {
    final PlaybackControlView2 owner = this.owner;
    if (p != null && p.value != null) {
      switch ((String)p.value) {
      case "captions":
        owner.showCaptionDialog();
        break;
      case "audio":
        owner.showAudioDialog();
        break;
      default:
        break;
      }
    }
  }

  public CaptionsSwitchListener(final PlaybackControlView2 owner) {
    this.owner = owner;
  }
}
