/*
 * A stateless two-string route handler that forwards a partition and an id to openVideoId.
 */
package app.deeplink;

import app.media.TriConsumer;

/** (String, String, ActivityRoutes) → openVideoId(String, String) */
public final class VideoIdPairConsumer implements TriConsumer {
    public static final VideoIdPairConsumer INSTANCE = new VideoIdPairConsumer();

    @Override
    public void accept(Object partition, Object id, Object listener) {
        // The listener must be an ActivityRoutes, or the cast throws ClassCastException.
        ActivityRoutes routes = (ActivityRoutes) listener;
        routes.openVideoId((String) partition, (String) id);
    }
}
