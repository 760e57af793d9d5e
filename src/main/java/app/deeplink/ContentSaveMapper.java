package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import j.a.j0.g_2;

public final class ContentSaveMapper implements g_2 {
    @Override
    public final Object apply(final Object a) {
        // Routes the content with a listener that opens it as a Link. It always returns TRUE,
        // whatever the routing outcome.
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
