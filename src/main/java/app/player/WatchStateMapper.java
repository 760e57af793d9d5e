/*
 * Function singleton that returns a WatchProgress entry's state string; a null state makes an
 * Optional map yield empty.
 */
package app.player;

import java8.util.function.Function;

public final class WatchStateMapper implements Function {
    public static final WatchStateMapper INSTANCE = new WatchStateMapper();

    @Override // java8.util.function.Function
    public final Object apply(Object obj) {
        return ((WatchProgressCache.WatchProgress) obj).state;
    }
}
