package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

public final class PostRouteFunction implements Function {
    public final Router controller;

    @Override
    public final Object apply(Object contentObject) {
        controller.routeObjectWithListener(
                (CODESContentObject) contentObject,
                new PostAttachConsumer((CODESContentObject) contentObject));
        return true;
    }

    public PostRouteFunction(Router controller) {
        this.controller = controller;
    }
}
