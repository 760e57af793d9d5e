package app.core.session;

import java8.util.function.Function;

/**
 * Tells whether a user level has reached the level that a content item requires.
 */
public final class LevelReached implements Function<Integer, Boolean> {
    public final int requiredLevel;

    public LevelReached(int requiredLevel) {
        this.requiredLevel = requiredLevel;
    }

    @Override
    public Boolean apply(Integer userLevel) {
        return userLevel >= requiredLevel;
    }
}
