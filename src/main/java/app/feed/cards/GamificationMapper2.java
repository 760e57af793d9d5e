package app.feed.cards;

import app.config.RemoteConfig;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.row.Gamification;

import j.a.j0.g_2;
import j.a.t_2;

/**
 * Ignores the config it is given and always yields the gamification of the content object captured
 * at construction.
 */
final class GamificationMapper2 implements g_2<RemoteConfig, t_2<Gamification>> {
    private final CODESContentObject contentObject;

    GamificationMapper2(CODESContentObject contentObject) {
        this.contentObject = contentObject;
    }

    @Override
    public t_2<Gamification> apply(RemoteConfig config) {
        return contentObject.getGamification();
    }
}
