/*
 * Wraps a Section in an Android Pair whose second element is always 0; the input must be a Section
 * or the cast fails.
 */
package app.playback;

import android.util.Pair;

import app.config.Section;

import java8.util.function.Function;

public final class UnitToPairMapper implements Function {

    public static final UnitToPairMapper INSTANCE = new UnitToPairMapper();

    @Override
    public final Object apply(final Object unit) {
        return new Pair<>((Section) unit, 0);
    }
}
