/*
 * Completion hook for ConfigLoader that hands the captured configuration content back to the same
 * loader once loading is reported done.
 */
package app.playback;

import com.prinorix.network.content.InitialConfigurationContent;

public final class ConfigLoadCallback implements ConfigLoader.DoneCallback {

    public final ConfigLoader owner;
    public final InitialConfigurationContent content;

    public ConfigLoadCallback(ConfigLoader owner, InitialConfigurationContent content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public void onLoaded() {
        // The content is fixed at construction, so the posted event carries exactly what was
        // captured then.
        owner.postConfigurationEvent(content);
    }
}
