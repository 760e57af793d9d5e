/*
 * Carries one initial-configuration content object in a final field named for the fallback
 * configuration.
 */
package app.event;

import com.prinorix.network.content.InitialConfigurationContent;

public class FallbackConfigHolder {
    public final InitialConfigurationContent fallbackConfig;

    public FallbackConfigHolder(InitialConfigurationContent fallbackConfig) {
        this.fallbackConfig = fallbackConfig;
    }
}
