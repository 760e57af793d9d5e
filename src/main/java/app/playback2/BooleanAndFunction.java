/*
 * Maps a Boolean input to its logical AND with the flag fixed at construction; a null input throws
 * NullPointerException when unboxed.
 */
package app.playback2;

import java8.util.function.Function;

public final class BooleanAndFunction implements Function {
    public final boolean enabled;

    public BooleanAndFunction(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final Object apply(Object bool) {
        boolean enabled = this.enabled;
        int i = PlaybackFragment.halfSpacing;
        return Boolean.valueOf(((Boolean) bool).booleanValue() && enabled);
    }
}
