/*
 * Maps a Boolean to a view visibility code, visible only when the input and the flag given at
 * construction are both true, otherwise gone; a null input throws when unboxed.
 */
package app.playback2;

import java8.util.function.Function;

public final class BooleanVisibilityMapper implements Function {
    public final boolean enabled;

    public BooleanVisibilityMapper(boolean enabled) {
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
