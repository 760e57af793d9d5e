package app.player;

import j.a.j0.g_2;

/**
 * Maps a cached WatchProgress to its position in milliseconds, boxed as Long.
 */
public final class PositionMillisMapper implements g_2 {
    public static final PositionMillisMapper INSTANCE = new PositionMillisMapper();

    @Override // j.a.j0.g_2
    public final Object apply(Object obj) {
        WatchProgressCache.WatchProgress watchProgress = (WatchProgressCache.WatchProgress) obj;
        return Long.valueOf(watchProgress.positionMillis);
    }
}
