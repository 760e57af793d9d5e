package app.ui.data;

import android.util.Pair;

import app.config.Section;
import app.playback.ConfigLoader;

import java8.util.function.Function;

/**
 * Maps a section to the pair of the section and the index of its "profile" item, the position
 * the main activity opens it at.
 */
public final class SectionPositionMapper implements Function<Section, Pair<Section, Integer>> {
    public static final SectionPositionMapper INSTANCE = new SectionPositionMapper();

    @Override
    public Pair<Section, Integer> apply(Section section) {
        return new Pair<>(section, ConfigLoader.indexOfItem(section, "profile"));
    }
}
