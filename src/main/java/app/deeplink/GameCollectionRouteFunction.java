package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

public final class GameCollectionRouteFunction implements Function {
    public final Router controller;

    @Override
    public final Object apply(Object contentObject) {
        controller.routeObjectWithListener(
                (CODESContentObject) contentObject,
                new GameCollectionAttacher((CODESContentObject) contentObject));
        return true;
    }

    public GameCollectionRouteFunction(Router controller) {
        this.controller = controller;
    }
}
