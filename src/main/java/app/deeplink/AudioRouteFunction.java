package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

public final class AudioRouteFunction implements Function {
    public final Router controller;

    @Override
    public final Object apply(Object contentObject) {
        controller.routeObjectWithListener(
                (CODESContentObject) contentObject,
                new AudioAttachConsumer((CODESContentObject) contentObject));
        return true;
    }

    public AudioRouteFunction(Router controller) {
        this.controller = controller;
    }
}
