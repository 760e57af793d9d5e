package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

public final class HashTagRouteFunction implements Function {
    public final Router controller;

    @Override
    public final Object apply(Object contentObject) {
        controller.routeObjectWithListener(
                (CODESContentObject) contentObject,
                new HashTagConsumer((CODESContentObject) contentObject));
        return true;
    }

    public HashTagRouteFunction(Router controller) {
        this.controller = controller;
    }
}
