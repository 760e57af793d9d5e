/*
 * Captures one content object at construction and, when accepted with an ActivityRoutes, opens it
 * through openLink. The content must be a Link, or the cast in accept throws ClassCastException.
 */
package app.deeplink;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.social.Link;

import java8.util.function.Consumer;

public final class OpenLinkConsumer implements Consumer {
    @Override
    public final void accept(final Object o) {
        final ActivityRoutes activityRoutes = (ActivityRoutes) o;
        activityRoutes.openLink((Link) this.content);
    }

    public OpenLinkConsumer(final CODESContentObject content) {
        this.content = content;
    }

    public final CODESContentObject content;
}
