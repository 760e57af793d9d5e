/*
 * Maps a Float scale to the screen width divided by it, truncated. For example, a width of 1080
 * and a scale of 2.5 give 432.
 */
package app.feed.cards;

import java8.util.function.Function;

public final class ScaleDivider implements Function {
    public static final ScaleDivider INSTANCE;

    @Override
    public final Object apply(Object obj) {
        return Integer.valueOf((int) (((float) ContentRowHolder.SCREEN_WIDTH) / ((Float) obj).floatValue()));
    }

    static {
        INSTANCE = new ScaleDivider();
    }

}
