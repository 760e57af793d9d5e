/*
 * Function that takes a Bundle and returns its "param_episode" serializable, or null when that key
 * is absent.
 */
package app.show.detail;

import android.os.Bundle;

import java8.util.function.Function;

public final class EpisodeArgumentExtractor implements Function {
    public static final EpisodeArgumentExtractor instance = new EpisodeArgumentExtractor();

    @Override
    public final Object apply(Object obj) {
        return ((Bundle) obj).getSerializable("param_episode");
    }
}
