package app.config;

import app.config.binding.PlistField;

/**
 * The app's own settings of settings.plist ("app_settings"): the URL scheme its deep links are
 * wrapped in, for example "exampleapp://".
 */
public class AppSettings extends BaseModel
{
    @PlistField("deep_link_scheme")
    private String deepLinkScheme;

    public String getDeepLinkScheme()
    {
        return deepLinkScheme;
    }
}
