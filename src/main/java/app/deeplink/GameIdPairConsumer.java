/*
 * A stateless two-string route handler that forwards both strings to openGameId in their given
 * order.
 */
package app.deeplink;

import app.media.TriConsumer;

/** (String, String, ActivityRoutes) → openGameId(String, String) */
public final class GameIdPairConsumer implements TriConsumer {
    public static final GameIdPairConsumer INSTANCE = new GameIdPairConsumer();

    @Override
    public void accept(Object nextPage, Object id, Object listener) {
        // The listener must be an ActivityRoutes, or the cast throws ClassCastException.
        ActivityRoutes routes = (ActivityRoutes) listener;
        routes.openGameId((String) nextPage, (String) id);
    }
}
