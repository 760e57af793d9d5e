package app.deeplink;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Game;

import java8.util.function.Consumer;

/** Opens the captured content as a Game on the routes listener */
public final class GameCollectionAttacher implements Consumer {
    public final CODESContentObject content;

    public GameCollectionAttacher(CODESContentObject content) {
        this.content = content;
    }

    /**
     * Cast to Game throws at call time if the content is another subtype.
     */
    @Override
    public void accept(Object listener) {
        ((ActivityRoutes) listener).openGame((Game) content);
    }
}
