package app.deeplink;

import android.net.Uri;

import j.a.j0.Function;

public final class StringPairRouteFunction implements Function {
    public final Router controller;

    @Override
    public final Object apply(Object u) {
        return controller.routeWithAuthority((Uri) u, StringPairConsumer.INSTANCE);
    }

    public StringPairRouteFunction(Router controller) {
        this.controller = controller;
    }
}
