package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class RecordRouteFunction implements Function {
    public final Router controller;

    @Override
    public final Object apply(Object u) {
        controller.routeWithListener((Uri) u, ActivityRoutes::openRecord);
        return true;
    }

    public RecordRouteFunction(Router controller) {
        this.controller = controller;
    }
}
