package app.player;

import j.a.j0.g_2;

/**
 * Maps true to View.GONE (8) and false to View.VISIBLE (0).
 */
public final class PlayerControlsVisibility implements g_2 {
    public static final PlayerControlsVisibility INSTANCE = new PlayerControlsVisibility();

    @Override // j.a.j0.g_2
    public final Object apply(Object obj) {
        return Integer.valueOf(((Boolean) obj).booleanValue() ? 8 : 0);
    }
}
