package app.ads.ui2;

import androidx.fragment.app.Fragment;

import app.columns.ShowcaseVideoFragment;

import j.a.j0.g_2;

/**
 * Casts a fragment to ShowcaseVideoFragment; a fragment of any other type throws
 * ClassCastException.
 */
public final class ToPlayerFunction implements g_2 {
	public static final ToPlayerFunction instance =
		new ToPlayerFunction();

	@Override
	public final Object apply(Object arg) {
		Fragment fragment = (Fragment) arg;
		int i = VideoPlayerFragment.DEFAULT_INDEX;
		return (ShowcaseVideoFragment) fragment;
	}
}
