package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class RateRouteFunction implements Function {
    public final Router controller;

    @Override
    public final Object apply(Object u) {
        controller.routeWithListener((Uri) u, ActivityRoutes::openRate);
        return true;
    }

    public RateRouteFunction(Router controller) {
        this.controller = controller;
    }
}
