package app.deeplink;

import android.net.Uri;

import j.a.j0.Function;

public final class PairBinderRouteFunction implements Function {
    public final Router controller;

    @Override
    public final Object apply(Object u) {
        return controller.routeWithAuthority((Uri) u, PairBinder.INSTANCE);
    }

    public PairBinderRouteFunction(Router controller) {
        this.controller = controller;
    }
}
