/*
 * Holds a provider's name, type, link and environment, each tagged with its PlistField key.
 */
package app.config;

import app.config.binding.PlistField;

public final class ProviderInfo extends BaseModel {
    @PlistField("environment") private String environment;
    @PlistField("link") private String link;
    @PlistField("provider") private String provider;
    @PlistField("type") private String type;
}
