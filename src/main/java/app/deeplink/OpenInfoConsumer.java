/*
 * Captures one content object at construction and, when accepted with an ActivityRoutes, opens it
 * through openInfo. The content must be an Info, or accept throws ClassCastException.
 */
package app.deeplink;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Info;

import java8.util.function.Consumer;

public final class OpenInfoConsumer implements Consumer {
    @Override
    public final void accept(final Object o) {
        final ActivityRoutes activityRoutes = (ActivityRoutes) o;
        activityRoutes.openInfo((Info) this.content);
    }

    public OpenInfoConsumer(final CODESContentObject content) {
        this.content = content;
    }

    public final CODESContentObject content;
}
