/*
 * Multiplies a numeric string by 1.5 and truncates to int, passing 0 as Utils.parseInt's default;
 * "10" gives 15 and "5" gives 7.
 */
package app.playback;

import app.util.Utils;

import java8.util.function.Function;

public final class DimensionScaler implements Function<String, Integer> {

    public static final DimensionScaler INSTANCE = new DimensionScaler();

    @Override
    public Integer apply(final String input) {
        return (int) (1.5f * Utils.parseInt(input, 0));
    }

}
