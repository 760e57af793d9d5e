package app.player;

import j.a.j0.g_2;

import java.util.Map;

/**
 * Maps a gamification state to true unless it equals "new"; a null state maps to true.
 */
public final class IsNotNewState implements g_2 {
    public static final IsNotNewState INSTANCE = new IsNotNewState();

    @Override // j.a.j0.g_2
    public final Object apply(Object obj) {
        String str = (String) obj;
        Map<String, WatchProgressCache.WatchProgress> map = WatchProgressCache.entries;
        return !"new".equals(str);
    }
}
