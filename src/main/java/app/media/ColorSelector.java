package app.media;

/**
 * Maps true to black "#000" and false to white "#fff".
 */
public final class ColorSelector implements j.a.j0.g_2 {
    public static final ColorSelector INSTANCE = new ColorSelector();

    @Override
    public final Object apply(Object isBackgroundDark) {
        return ((Boolean) isBackgroundDark) ? "#000" : "#fff";
    }
}
