/*
 * Carries one initial-configuration content object in a final field set at construction.
 */
package app.event;

import com.prinorix.network.content.InitialConfigurationContent;

public class InitialConfigHolder {
    final public InitialConfigurationContent config;

    public InitialConfigHolder(InitialConfigurationContent config) {
        this.config= config;
    }
}
