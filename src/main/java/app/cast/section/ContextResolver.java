/*
 * Maps a ThemeConfig to its app background, resolved with the held fragment's context, which is
 * null if the fragment isn't attached.
 */
package app.cast.section;

import androidx.fragment.app.Fragment;

import app.config.ThemeConfig;

public final class ContextResolver implements java8.util.function.Function {

	public final TvSectionFragment fragment;

	public ContextResolver(TvSectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Object apply(Object config) {
		Fragment fragment = this.fragment;
		return ((ThemeConfig) config).getAppBackground(fragment.getContext());
	}
}
