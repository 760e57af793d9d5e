/*
 * Function singleton that takes positionMillis from a WatchProgress entry, boxed as Long, for
 * Optional chains such as the resume lookup in WatchProgressCache.
 */
package app.player;

import java8.util.function.Function;

public final class PositionMillisMapper implements Function {
    public static final PositionMillisMapper INSTANCE = new PositionMillisMapper();

    @Override // java8.util.function.Function
    public final Object apply(Object obj) {
        WatchProgressCache.WatchProgress watchProgress = (WatchProgressCache.WatchProgress) obj;
        return Long.valueOf(watchProgress.positionMillis);
    }
}
