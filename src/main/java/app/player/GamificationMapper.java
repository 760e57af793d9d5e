package app.player;

import com.prinorix.entity.CODESContentObject;

import app.config.RemoteConfig;

import j.a.j0.g_2;

/**
 * Yields the captured content's gamification; the RemoteConfig input is ignored.
 */
public final class GamificationMapper implements g_2 {
    public final CODESContentObject content;

    public GamificationMapper(CODESContentObject content) {
        this.content = content;
    }

    @Override // j.a.j0.g_2
    public final Object apply(Object obj) {
        CODESContentObject content = this.content;
        RemoteConfig remoteConfig = (RemoteConfig) obj;
        return content.getGamification();
    }
}
