/*
 * A stateless handler for two-string routes that forwards both strings to the category screen,
 * keeping their order.
 */
package app.deeplink;

import app.media.TriConsumer;

/** (String, String, ActivityRoutes) → ActivityRoutes.openCategory(String, String) */
public final class CategoryPairBinder implements TriConsumer {
    public static final CategoryPairBinder INSTANCE = new CategoryPairBinder();

    @Override
    public void accept(Object first, Object second, Object listener) {
        // The third argument must be an ActivityRoutes, or the cast throws ClassCastException.
        ActivityRoutes routes = (ActivityRoutes) listener;
        routes.openCategory((String) first, (String) second);
    }
}
