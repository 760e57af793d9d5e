package app.feed.cards;

import android.graphics.Color;
import android.text.TextUtils;

import java8.util.function.Function;

/**
 * Parses a level's colour string for the progress bar of a user header; an empty or malformed
 * colour gives null, so the holder's action colour is used instead.
 */
public final class LevelColorFunction implements Function<String, Integer> {
    public final UserHeaderHolder holder;

    public LevelColorFunction(UserHeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public Integer apply(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
