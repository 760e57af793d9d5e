package app.tv.ui;

import app.config.ThemeConfig;

import j.a.j0.g_2;

/**
 * Shared mapper whose result is always FALSE, whatever the banner setting.
 */
public final class PlaybackStopMapper implements g_2 {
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
