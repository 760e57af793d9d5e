/*
 * Maps any ThemeConfig to Boolean false, so an Optional mapped through the shared INSTANCE holds
 * false whenever a config is present.
 */
package app.cast.section;

import app.config.ThemeConfig;

import java8.util.function.Function;

public final class LoggedInCheckMapper implements Function
{
    public static final LoggedInCheckMapper INSTANCE = new LoggedInCheckMapper();

    @Override
    public final Object apply( Object value )
    {
        ThemeConfig tc = (ThemeConfig) value;
        tc.isBannerEnabled();
        return false;
    }

    public LoggedInCheckMapper()
    {
    }
}
