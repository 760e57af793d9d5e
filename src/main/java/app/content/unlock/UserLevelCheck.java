package app.content.unlock;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.row.Gamification;
import com.prinorix.entity.row.Level;

import app.core.session.LevelReached;
import app.core.session.ParseLevel;
import app.playback.access.UserSession;

import j.a.j0.g_2;

/**
 * Maps a content level to whether the signed-in user has reached it.
 */
public final class UserLevelCheck implements g_2 {
    public static final UserLevelCheck INSTANCE = new UserLevelCheck();

    @Override
    public final Object apply(Object obj) {
        // Unboxing throws on a null input, so the caller must only pass a present level.
        int contentLevel = (Integer) obj;
        // compares the signed-in user's level with the content level
        return ((Boolean) j.a.t_2.h((UserInfo) UserSession.INSTANCE.getUser()).b(CODESContentObject::getGamification)
                .f(Gamification::getLevel).f(Level::getValue).f(ParseLevel.INSTANCE).f(new LevelReached(contentLevel))
                .j(Boolean.FALSE)).booleanValue();
    }
}
