/*
 * Maps a ThemeConfig to its banner background, resolved with the context of the banner the mapper
 * was built with.
 */
package app.tv.ui;

import com.prinorix.ui.view.custom.tv.TVBanner;

import app.config.ThemeConfig;

import java8.util.function.Function;

public final class BannerMapper implements Function {
	public final TVBanner banner;

	public BannerMapper(TVBanner banner) {
		this.banner = banner;
	}

	@Override
	public final Object apply(final Object o) {
		return ((ThemeConfig) o).getBannerBackground(this.banner.getContext());
	}
}
