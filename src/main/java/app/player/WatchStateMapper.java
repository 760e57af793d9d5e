package app.player;

import j.a.j0.g_2;

/**
 * Maps a cached WatchProgress to its watched state.
 */
public final class WatchStateMapper implements g_2 {
    public static final WatchStateMapper INSTANCE = new WatchStateMapper();

    @Override // j.a.j0.g_2
    public final Object apply(Object obj) {
        return ((WatchProgressCache.WatchProgress) obj).state;
    }
}
