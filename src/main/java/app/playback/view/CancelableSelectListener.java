/*
 * Applies a picked maximum resolution to the owner view, and does nothing for a null pick, a null
 * value or the "cancel" value.
 */
package app.playback.view;

import app.media.LabeledValue;
import app.media.ResultListener;

public final class CancelableSelectListener implements ResultListener {

  public final PlaybackControlView2 owner;

  @Override
  public final void onResult(final LabeledValue p) {
    final PlaybackControlView2 owner = this.owner;
    if (p != null && p.value != null && !"cancel".equals(p.value)) {
      owner.applyMaxResolution((String) p.value, true);
    }
  }

  public CancelableSelectListener(final PlaybackControlView2 owner) {
    this.owner = owner;
  }
}
