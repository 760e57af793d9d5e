/*
 * Turns a Boolean into an Android visibility code gated by a flag fixed at construction: true with
 * the flag set gives visible, anything else gone; a null input throws on unboxing.
 */
package app.playback2;

import java8.util.function.Function;

public final class BooleanVisibilityFunction implements Function {
    public final boolean enabled;

    public BooleanVisibilityFunction(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final Object apply(Object bool) {
        boolean enabled = this.enabled;
        int i = PlaybackFragment.halfSpacing;
        // View.VISIBLE when both are true, otherwise View.GONE
        if (((Boolean) bool).booleanValue() && enabled) {
            return Integer.valueOf(0);
        }
        return Integer.valueOf(8);
    }
}
