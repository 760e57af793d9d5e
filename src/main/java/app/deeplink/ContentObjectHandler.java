/*
 * Casts each input to a CODESContentObject, so any other type throws ClassCastException, then
 * routes it through the stored Router with an OpenInfoConsumer built on that same object,
 * returning true whatever routing does.
 */
package app.deeplink;

public final class ContentObjectHandler implements java8.util.function.Function {
    public final app.deeplink.Router router;

    public ContentObjectHandler(app.deeplink.Router router) {
        this.router = router;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        app.deeplink.Router router = this.router;
        com.prinorix.entity.CODESContentObject contentObject = (com.prinorix.entity.CODESContentObject) obj;
        router.routeObjectWithListener(contentObject, new app.deeplink.OpenInfoConsumer(contentObject));
        return Boolean.valueOf(true);
    }
}
