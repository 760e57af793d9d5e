package app.deeplink;

import android.net.Uri;

import j.a.j0.Function;

public final class StringArgsRouteFunction implements Function {
    public final Router controller;

    @Override
    public final Object apply(Object u) {
        return controller.routeWithAuthority((Uri) u, StringArgsConsumer.INSTANCE);
    }

    public StringArgsRouteFunction(Router controller) {
        this.controller = controller;
    }
}
