/*
 * Smooth scroller for TV lists that aligns the target's start edge, with adjustable speed and an
 * option to jump almost instantly.
 */
package app.tv.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class TVSmoothScroller extends LinearSmoothScroller {
	public float millisPerInch;
	public boolean snapImmediately;
	public int snapPreference;

	public TVSmoothScroller(final Context context) {
		super(context);
		this.millisPerInch = 75.0f;
		this.snapImmediately = false;
		this.snapPreference = -1;
	}

	@Override
	public float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
		// Milliseconds per pixel: the default 75 at 320 dpi gives about 0.23 ms per pixel.
		return this.millisPerInch / displayMetrics.densityDpi;
	}

	@Override
	public int getHorizontalSnapPreference() {
		// The default -1 is SNAP_TO_START; vertical snapping is always start.
		return this.snapPreference;
	}

	@Override
	public int getVerticalSnapPreference() {
		return -1;
	}

	@Override
	public void onTargetFound(final View view, final RecyclerView.State state, final RecyclerView.SmoothScroller.Action action) {
		int dx = this.calculateDxToMakeVisible(view, this.snapPreference);
		int dy = this.calculateDyToMakeVisible(view, -1);
		// The straight-line distance sets the duration; for example, dx 300 and dy 400 give 500.
		final int distance = (int)Math.sqrt(dx * dx + dy * dy);
		if (this.snapImmediately) {
			// The make-visible offsets are negated into scroll amounts, and a 1 ms linear action
			// makes the move near-instant.
			dx = -dx;
			dy = -dy;
			action.update(dx, dy, 1, this.mLinearInterpolator);
		}
		else {
			final int time = this.calculateTimeForDeceleration(distance);
			// A zero time leaves the action unchanged.
			if (time > 0) {
				action.update(-dx, -dy, time, this.mDecelerateInterpolator);
			}
		}
	}
}
