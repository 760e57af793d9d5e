package app.show.detail;

import android.os.Bundle;

import j.a.j0.g_2;

/**
 * Reads the param_episode serializable from an argument bundle.
 */
public final class EpisodeArgumentExtractor implements g_2 {
    public static final EpisodeArgumentExtractor instance = new EpisodeArgumentExtractor();

    @Override
    public final Object apply(Object obj) {
        return ((Bundle) obj).getSerializable("param_episode");
    }
}
