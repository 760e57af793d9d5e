/*
 * Function singleton mapping a Boolean to a View visibility value: true gives 8 (View.GONE) and
 * false gives 0 (View.VISIBLE).
 */
package app.player;

import java8.util.function.Function;

public final class PlayerControlsVisibility implements Function {
    public static final PlayerControlsVisibility INSTANCE = new PlayerControlsVisibility();

    @Override // java8.util.function.Function
    public final Object apply(Object obj) {
        return Integer.valueOf(((Boolean) obj).booleanValue() ? 8 : 0);
    }
}
