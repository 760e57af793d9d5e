/*
 * Returns true when the given index differs from the pager adapter's static playerPosition,
 * through one shared, stateless INSTANCE.
 */
package app.playback2;

import java8.util.function.Function;

import app.ui.playback.VideoPagerAdapter;

public final class ModeMismatchFilter implements Function<Integer, Boolean> {
    public static final ModeMismatchFilter INSTANCE = new ModeMismatchFilter();

    @Override
    public final Boolean apply(Integer index) {
        return index.intValue() != VideoPagerAdapter.playerPosition;
    }
}
