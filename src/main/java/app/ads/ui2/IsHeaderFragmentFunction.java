/*
 * Maps a fragment to true when it is a BaseVideoHeaderFragment or a subclass, and to false
 * otherwise; a null fragment also gives false, because instanceof is false for null.
 */
package app.ads.ui2;

import androidx.fragment.app.Fragment;

import app.ui.playback.BaseVideoHeaderFragment;

import java8.util.function.Function;

public final class IsHeaderFragmentFunction implements Function<Fragment, Boolean> {
	public static final IsHeaderFragmentFunction INSTANCE =
		new IsHeaderFragmentFunction();

	@Override
	public final Boolean apply(Fragment arg) {
		Fragment fragment = (Fragment) arg;
		int i = VideoPlayerFragment.DEFAULT_INDEX;
		return fragment instanceof BaseVideoHeaderFragment;
	}
}
