/*
 * Function singleton mapping a gamification state string to Boolean true unless it equals "new"; a
 * null input gives true, since equals on the literal handles null.
 */
package app.player;

import java8.util.function.Function;

import java.util.Map;

public final class IsNotNewState implements Function {
    public static final IsNotNewState INSTANCE = new IsNotNewState();

    @Override // java8.util.function.Function
    public final Object apply(Object obj) {
        String str = (String) obj;
        Map<String, WatchProgressCache.WatchProgress> map = WatchProgressCache.entries;
        return !"new".equals(str);
    }
}
