package app.playback;

import app.config.ThemeConfig;

import j.a.j0.g_2;

/**
 * Always gives false whatever the banner flag holds.
 */
public final class ClearFunction implements g_2<ThemeConfig, Boolean> {

    public static final ClearFunction INSTANCE = new ClearFunction();

    @Override
    public Boolean apply(ThemeConfig config) {
        // the flag is read but the result is always false
        config.isBannerEnabled();
        return Boolean.FALSE;
    }
}
