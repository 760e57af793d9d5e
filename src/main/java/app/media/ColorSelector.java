/*
 * Maps a Boolean to a color string: true gives "#000" and false gives "#fff"; a null input throws
 * on unboxing.
 */
package app.media;

public final class ColorSelector implements java8.util.function.Function {
    public static final ColorSelector INSTANCE = new ColorSelector();

    @Override
    public final Object apply(Object isBackgroundDark) {
        return ((Boolean) isBackgroundDark) ? "#000" : "#fff";
    }
}
