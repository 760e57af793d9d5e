package app.playback;

import app.config.ThemeConfig;

import java8.util.function.Function;

/**
 * Always gives false whatever the banner flag holds.
 */
public final class ClearFunction implements Function<ThemeConfig, Boolean> {

    public static final ClearFunction INSTANCE = new ClearFunction();

    @Override
    public Boolean apply(ThemeConfig config) {
        // the flag is read but the result is always false
        config.isBannerEnabled();
        return Boolean.FALSE;
    }
}
