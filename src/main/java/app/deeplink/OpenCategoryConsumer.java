/*
 * Captures one content object at construction and, when accepted with an ActivityRoutes, opens it
 * through openCategoryContent. The content must actually be a CODESCategory, or the cast in accept
 * throws ClassCastException.
 */
package app.deeplink;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.social.CODESCategory;

import java8.util.function.Consumer;

public final class OpenCategoryConsumer implements Consumer {
    @Override
    public final void accept(final Object o) {
        final ActivityRoutes activityRoutes = (ActivityRoutes) o;
        activityRoutes.openCategoryContent((CODESCategory) this.content);
    }

    public OpenCategoryConsumer(final CODESContentObject content) {
        this.content = content;
    }

    public final CODESContentObject content;
}
