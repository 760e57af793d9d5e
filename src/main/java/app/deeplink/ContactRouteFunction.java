package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class ContactRouteFunction implements Function {
    public final Router controller;

    @Override
    public final Object apply(Object u) {
        controller.routeWithListener((Uri) u, ActivityRoutes::openContact);
        return true;
    }

    public ContactRouteFunction(Router controller) {
        this.controller = controller;
    }
}
