package app.deeplink;

import android.net.Uri;

import j.a.j0.Function;

public final class NotifierRouteFunction implements Function {
    public final Router controller;

    @Override
    public final Object apply(Object u) {
        return controller.routeWithAuthority((Uri) u, StringPairNotifier.INSTANCE);
    }

    public NotifierRouteFunction(Router controller) {
        this.controller = controller;
    }
}
