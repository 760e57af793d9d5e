/*
 * A stateless two-string route handler that forwards both strings, in order, to the book screen.
 */
package app.deeplink;

import app.media.TriConsumer;

/** (String, String, ActivityRoutes) → ActivityRoutes.openBook(String, String) */
public final class ItemPairBinder implements TriConsumer {
    public static final ItemPairBinder INSTANCE = new ItemPairBinder();

    @Override
    public void accept(Object first, Object second, Object listener) {
        // The third argument must be an ActivityRoutes, or the cast throws ClassCastException.
        ActivityRoutes routes = (ActivityRoutes) listener;
        routes.openBook((String) first, (String) second);
    }
}
