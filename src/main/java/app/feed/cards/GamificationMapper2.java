/*
 * Function for Optional.flatMap chains over the remote config that returns the captured content
 * object's gamification. The config argument is not read, so only the chain's earlier filter
 * decides whether this lookup runs.
 */
package app.feed.cards;

import app.config.RemoteConfig;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.row.Gamification;

import java8.util.function.Function;
import java8.util.Optional;

final class GamificationMapper2 implements Function<RemoteConfig, Optional<Gamification>> {
    private final CODESContentObject contentObject;

    GamificationMapper2(CODESContentObject contentObject) {
        this.contentObject = contentObject;
    }

    @Override
    public Optional<Gamification> apply(RemoteConfig config) {
        return contentObject.getGamification();
    }
}
