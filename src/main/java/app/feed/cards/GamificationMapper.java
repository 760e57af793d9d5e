/*
 * A Function for Optional chains that ignores the RemoteConfig it receives and returns the
 * gamification data of the content object given at construction.
 */
package app.feed.cards;

import com.prinorix.entity.CODESContentObject;

import app.config.RemoteConfig;

import java8.util.function.Function;

public final class GamificationMapper implements Function<RemoteConfig, Object> {

    public final CODESContentObject contentObject;

    public GamificationMapper(CODESContentObject contentObject) {
        this.contentObject = contentObject;
    }

    @Override
    public final Object apply(RemoteConfig stream) {
        return contentObject.getGamification();
    }
}
