/*
 * Holds one content object and, when accepted with an ActivityRoutes, opens it as a radio station;
 * a non-RadioStation object fails the cast at that point.
 */
package app.deeplink;

public final class RadioStationConsumer implements java8.util.function.Consumer {
    public final com.prinorix.entity.CODESContentObject contentObject;

    public RadioStationConsumer(com.prinorix.entity.CODESContentObject contentObject) {
        this.contentObject = contentObject;
    }

    @Override
    public final void accept(java.lang.Object obj) {
        ((ActivityRoutes) obj).openStation((com.prinorix.entity.RadioStation) this.contentObject);
    }
}
