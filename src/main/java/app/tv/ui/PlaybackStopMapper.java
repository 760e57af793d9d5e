/*
 * Maps any ThemeConfig to Boolean.FALSE; an input that is not a ThemeConfig throws
 * ClassCastException.
 */
package app.tv.ui;

import app.config.ThemeConfig;

import java8.util.function.Function;

public final class PlaybackStopMapper implements Function {
	public static final PlaybackStopMapper INSTANCE;

	static {
		INSTANCE = new PlaybackStopMapper();
	}

	@Override
	public final Object apply(final Object o) {
		final boolean bannerEnabled = ((ThemeConfig) o).isBannerEnabled();
		return Boolean.FALSE;
	}
}
