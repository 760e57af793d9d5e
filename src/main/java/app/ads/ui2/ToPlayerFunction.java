/*
 * Casts a fragment to ShowcaseVideoFragment for use in a map step; a fragment of any other type
 * throws ClassCastException, while null passes through as null.
 */
package app.ads.ui2;

import androidx.fragment.app.Fragment;

import app.columns.ShowcaseVideoFragment;

import java8.util.function.Function;

public final class ToPlayerFunction implements Function<Fragment, ShowcaseVideoFragment> {
	public static final ToPlayerFunction INSTANCE =
		new ToPlayerFunction();

	@Override
	public final ShowcaseVideoFragment apply(Fragment arg) {
		Fragment fragment = (Fragment) arg;
		int i = VideoPlayerFragment.DEFAULT_INDEX;
		return (ShowcaseVideoFragment) fragment;
	}
}
