/*
 * Function bound to one content object that maps a RemoteConfig to that content's gamification
 * Optional; the result depends only on the bound content, which lets an Optional<RemoteConfig>
 * chain flatMap into it.
 */
package app.player;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.row.Gamification;

import app.config.RemoteConfig;

import java8.util.Optional;
import java8.util.function.Function;

public final class GamificationMapper implements Function<RemoteConfig, Optional<Gamification>> {
    public final CODESContentObject content;

    public GamificationMapper(CODESContentObject content) {
        this.content = content;
    }

    @Override // java8.util.function.Function
    public final Optional<Gamification> apply(RemoteConfig obj) {
        CODESContentObject content = this.content;
        RemoteConfig remoteConfig = (RemoteConfig) obj;
        return content.getGamification();
    }
}
