package app.ui.playback;

import android.os.Bundle;

import j.a.j0.g_2;

/**
 * Reads the page position; a missing key yields 0.
 */
public final class PositionExtractor implements g_2 {
	public static final PositionExtractor instance =
		new PositionExtractor();

	@Override
	public final Object apply(Object arg) {
		Bundle args = (Bundle) arg;
		int i = VideoHeaderFragment2.INITIAL_POSITION;
		return args.getInt("position");
	}
}
