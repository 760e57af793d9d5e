package app.playback2;

import j.a.j0.g_2;

import app.ui.playback.VideoPagerAdapter;

public final class ModeMismatchFilter implements g_2<Integer, Boolean> {
    public static final ModeMismatchFilter INSTANCE = new ModeMismatchFilter();

    @Override
    public final Boolean apply(Integer index) {
        // True when the given index differs from the adapter's current player position; a null
        // index throws on unboxing.
        return index.intValue() != VideoPagerAdapter.playerPosition;
    }
}
