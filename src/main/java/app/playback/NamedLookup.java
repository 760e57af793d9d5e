package app.playback;

import app.config2.MediaConfig;

import j.a.j0.g_2;

/**
 * Picks the ad setting for a fixed name out of the media config.
 */
public final class NamedLookup implements g_2<MediaConfig, MediaConfig.AdSetting> {

    public final String name;

    public NamedLookup(String name) {
        this.name = name;
    }

    @Override
    public MediaConfig.AdSetting apply(MediaConfig makeConfig) {
        return makeConfig.getConfigFor(name);
    }
}
