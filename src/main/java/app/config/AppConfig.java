/*
 * Top-level configuration model grouping app settings, a nested configuration, constants, network
 * settings, a theme and a few strings. Each field is bound to the plist key named in its
 * PlistField annotation. The getters hand back the stored objects as they are, so any section
 * missing from the source stays null.
 */
package app.config;

import app.config.binding.PlistField;

public final class AppConfig extends BaseModel
{
    @PlistField("app_settings")
    private AppSettings appSettings;

    @PlistField("configuration")
    private AppConfig2 configuration;

    @PlistField("constants")
    private RemoteConfig constants;

    @PlistField("name")
    private String name;

    @PlistField("network")
    private NetworkConfig network;

    @PlistField("slogan")
    private String slogan;

    @PlistField("target")
    private String target;

    @PlistField("theme")
    private ThemeConfig theme;

    public AppSettings getAppSettings()
    {
        return appSettings;
    }

    public AppConfig2 getConfiguration()
    {
        return configuration;
    }

    public RemoteConfig getConstants()
    {
        return constants;
    }

    public String getName()
    {
        return name;
    }

    public NetworkConfig getNetwork()
    {
        return network;
    }

    public String getTarget()
    {
        return target;
    }

    public ThemeConfig getTheme()
    {
        return theme;
    }
}
