/*
 * A stateless two-string route handler that passes a query and a provider string to the TV global
 * search screen.
 */
package app.deeplink;

import app.media.TriConsumer;

/** (String, String, ActivityRoutes) → openTvGlobalSearch(String, String) */
public final class TvGlobalSearchPairConsumer implements TriConsumer {
    public static final TvGlobalSearchPairConsumer INSTANCE = new TvGlobalSearchPairConsumer();

    @Override
    public void accept(Object query, Object provider, Object listener) {
        // The listener must be an ActivityRoutes, or the cast throws ClassCastException.
        ActivityRoutes routes = (ActivityRoutes) listener;
        routes.openTvGlobalSearch((String) query, (String) provider);
    }
}
