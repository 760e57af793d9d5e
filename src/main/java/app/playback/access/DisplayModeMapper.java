/*
 * Converts a display-mode string into an Integer code, with null for anything it does not
 * recognize.
 */
package app.playback.access;

import android.text.TextUtils;

import java8.util.function.Function;

public final class DisplayModeMapper implements Function {
    public final ContentModel source;

    public DisplayModeMapper(ContentModel playbackPreferences) {
        this.source = playbackPreferences;
    }

    // Maps "full" to 2 and "compact" to 0; anything else gives null.
    @Override
    public final Object apply(Object o) {
        String displayMode = (String) o;
        Integer obj = null;
        // Null or empty strings return null before the switch, because a switch on a null String
        // would throw NullPointerException.
        if (TextUtils.isEmpty(displayMode)) {
            return obj;
        }
        // Matching is exact and case-sensitive, so "Full" or " full" falls through and yields
        // null.
        switch (displayMode) {
            case "full":
                obj = 2;
                break;
            case "compact":
                obj = 0;
                break;
        }
        return obj;
    }
}
