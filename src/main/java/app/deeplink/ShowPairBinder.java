/*
 * A stateless two-string route handler that passes both strings, in order, to the show screen.
 */
package app.deeplink;

import app.media.TriConsumer;

/** (String, String, ActivityRoutes) → ActivityRoutes.openShow(String, String) */
public final class ShowPairBinder implements TriConsumer {
    public static final ShowPairBinder INSTANCE = new ShowPairBinder();

    @Override
    public void accept(Object first, Object second, Object listener) {
        // The listener must be an ActivityRoutes, or the cast throws ClassCastException.
        ActivityRoutes routes = (ActivityRoutes) listener;
        routes.openShow((String) first, (String) second);
    }
}
