/*
 * Resolves a video configuration from a media configuration by a name fixed at construction.
 */
package app.playback;

import app.config.VideoConfig;
import app.config2.MediaConfig;

import java8.util.function.Function;

public final class NamedLookup implements Function<MediaConfig, VideoConfig> {

    public final String name;

    public NamedLookup(String name) {
        this.name = name;
    }

    @Override
    public VideoConfig apply(MediaConfig makeConfig) {
        return makeConfig.getConfigFor(name);
    }
}
