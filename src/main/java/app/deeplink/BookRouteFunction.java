package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

public final class BookRouteFunction implements Function {
    public final Router controller;

    @Override
    public final Object apply(Object contentObject) {
        controller.routeObjectWithListener(
                (CODESContentObject) contentObject,
                new BookAttachConsumer((CODESContentObject) contentObject));
        return true;
    }

    public BookRouteFunction(Router controller) {
        this.controller = controller;
    }
}
