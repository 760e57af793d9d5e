package app.cast.section;

import app.config.ThemeConfig;

import j.a.j0.g_2;

/**
 * Mapper that always yields false, whatever the banner setting is.
 */
public final class LoggedInCheckMapper implements g_2
{
    public static final LoggedInCheckMapper INSTANCE = new LoggedInCheckMapper();

    @Override
    public final Object apply( Object value )
    {
        ThemeConfig tc = (ThemeConfig) value;
        tc.isBannerEnabled();
        // The isBannerEnabled result is discarded, so the result is false for every input.
        return false;
    }

    public LoggedInCheckMapper()
    {
    }
}
