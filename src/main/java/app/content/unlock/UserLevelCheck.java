/*
 * Maps a content level to whether the signed-in user may play it, for the level lock in
 * showLockIfBlocked.
 */
package app.content.unlock;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.row.Gamification;
import com.prinorix.entity.row.Level;

import app.core.session.LevelReached;
import app.core.session.ParseLevel;
import app.playback.access.UserSession;

import java8.util.function.Function;

public final class UserLevelCheck implements Function {
    public static final UserLevelCheck INSTANCE = new UserLevelCheck();

    @Override
    public final Object apply(Object obj) {
        // With no signed-in user, or no level on the user's gamification, the result is false and
        // the content is blocked. Otherwise LevelReached, built with the content level, decides
        // for the parsed user level.
        int contentLevel = (Integer) obj;
        // compares the signed-in user's level with the content level
        return ((Boolean) java8.util.Optional.ofNullable((UserInfo) UserSession.INSTANCE.getValue()).flatMap(CODESContentObject::getGamification)
                .map(Gamification::getLevel).map(Level::getValue).map(ParseLevel.INSTANCE).map(new LevelReached(contentLevel))
                .orElse(Boolean.FALSE)).booleanValue();
    }
}
