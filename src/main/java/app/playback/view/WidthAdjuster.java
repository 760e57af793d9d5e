/*
 * Sets the owner's progress bar width to 60% of the given value, requests a new layout and marks
 * the owner as adjusted.
 */
package app.playback.view;

import android.view.ViewGroup;

public final class WidthAdjuster implements Runnable {

  public final PlaybackControlView2 owner;
  public final int widthPercent;

  @Override
  public final void run() {
    final PlaybackControlView2 owner = this.owner;
    final int widthPercent = this.widthPercent;
    final ViewGroup.LayoutParams layoutParams = owner.progressBar.getLayoutParams();
    // The cast truncates toward zero: 250 gives 150, and 333 gives 199.
    final int width = (int) (widthPercent * 0.6f);
    layoutParams.width = width;
    owner.progressBar.requestLayout();
    owner.widthAdjusted = true;
  }

  public WidthAdjuster(final PlaybackControlView2 owner, final int widthPercent) {
    this.owner = owner;
    this.widthPercent = widthPercent;
  }
}
