package app.deeplink;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.social.Post;

import java8.util.function.Consumer;

/**
 * Opens the captured content as a post when it is given an ActivityRoutes.
 */
public final class PostAttachConsumer implements Consumer {
    public final CODESContentObject content;

    public PostAttachConsumer(CODESContentObject content) {
        this.content = content;
    }

    @Override
    public final void accept(Object o) {
        CODESContentObject content = this.content;
        ActivityRoutes routes = (ActivityRoutes) o;
        int zero = Router.ZERO;
        // The captured content must be a Post, otherwise the cast throws ClassCastException when
        // the consumer is invoked.
        routes.openPostContent((Post) content);
    }
}
