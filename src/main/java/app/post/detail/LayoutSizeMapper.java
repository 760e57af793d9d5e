/*
 * Computes a width as the tablet slider width plus four edge margins, returned as a boxed Integer;
 * for example, 600 + 4 × 16 = 664.
 */
package app.post.detail;

import app.config.ThemeConfig;

import java8.util.function.Function;

/**
 * Mapper to calculate layout size from theme provider values.
 */
public final class LayoutSizeMapper implements Function {
    public static final LayoutSizeMapper INSTANCE = new LayoutSizeMapper();

    @Override
    public Object apply(final Object config) {
        final ThemeConfig themeConfig = (ThemeConfig) config;
        final int sliderWidth = themeConfig.getSliderWidthTablet();
        return (themeConfig.getEdgeMargin() * 4) + sliderWidth;
    }
}
