/*
 * Casts its argument to CODESContentObject and routes it through router.routeObjectWithListener
 * with an OpenLinkConsumer for that content, so it ends in openLink. It always returns
 * Boolean.TRUE.
 */
package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

public final class ContentSaveMapper implements Function {
    @Override
    public final Object apply(final Object a) {
        final CODESContentObject content = (CODESContentObject) a;
        this.router.routeObjectWithListener(content,
            new OpenLinkConsumer(content));
        return Boolean.TRUE;
    }

    public ContentSaveMapper(final Router router) {
        this.router = router;
    }

    public final Router router;
}
