/*
 * A stateless route handler that opens a hashtag from the first string and drops the second one.
 */
package app.deeplink;

import app.media.TriConsumer;

/** (String, String, ActivityRoutes) → openHashtag(String) (ignores second arg) */
public final class HashtagConsumer implements TriConsumer {
    public static final HashtagConsumer INSTANCE = new HashtagConsumer();

    @Override
    public void accept(Object hashtag, Object ignored, Object listener) {
        // The listener must be an ActivityRoutes; any other type throws ClassCastException.
        ActivityRoutes routes = (ActivityRoutes) listener;
        routes.openHashtag((String) hashtag);
    }
}
