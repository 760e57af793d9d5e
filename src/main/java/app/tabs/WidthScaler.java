/*
 * Multiplies by one percent of the screen width and truncates; 20 on a 1920-pixel screen gives
 * 384.
 */
package app.tabs;

import java8.util.function.Function;

// Converts a screen percentage into pixels
public final class WidthScaler implements Function<Integer, Integer> {
    public static final WidthScaler instance = new WidthScaler();

    @Override public final Integer apply(Integer v) {
        return (int)(v * TvSectionDrawer.percentWidth);
    }
}
