package app.feed.cards;

import com.prinorix.entity.CODESContentObject;

import app.config.RemoteConfig;

import j.a.j0.g_2;

/**
 * Ignores the config it is given and returns the gamification of the object passed at
 * construction.
 */
public final class GamificationMapper implements g_2<RemoteConfig, Object> {

    public final CODESContentObject contentObject;

    public GamificationMapper(CODESContentObject contentObject) {
        this.contentObject = contentObject;
    }

    @Override
    public final Object apply(RemoteConfig stream) {
        return contentObject.getGamification();
    }
}
