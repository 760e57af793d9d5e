/*
 * A stateless two-string route handler that forwards a local id and a local path to openVideoId.
 */
package app.deeplink;

import app.media.TriConsumer;

/** (String, String, ActivityRoutes) → openVideoId(String, String) */
public final class StringPairOnlyConsumer implements TriConsumer {
    public static final StringPairOnlyConsumer INSTANCE = new StringPairOnlyConsumer();

    @Override
    public void accept(Object localId, Object localPath, Object listener) {
        // The listener must be an ActivityRoutes, or the cast throws ClassCastException.
        ActivityRoutes routes = (ActivityRoutes) listener;
        routes.openVideoId((String) localId, (String) localPath);
    }
}
