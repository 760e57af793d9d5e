/*
 * Captures one content object at construction and, when accepted with an ActivityRoutes, opens it
 * through openComment. The content must be a Comment, or accept throws ClassCastException.
 */
package app.deeplink;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.social.Comment;

import java8.util.function.Consumer;

public final class OpenCommentConsumer implements Consumer {
    @Override
    public final void accept(final Object o) {
        final ActivityRoutes activityRoutes = (ActivityRoutes) o;
        activityRoutes.openComment((Comment) this.content);
    }

    public OpenCommentConsumer(final CODESContentObject content) {
        this.content = content;
    }

    public final CODESContentObject content;
}
