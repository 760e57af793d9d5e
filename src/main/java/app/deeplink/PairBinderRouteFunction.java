package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class PairBinderRouteFunction implements Function {
    public final Router controller;

    @Override
    public final Object apply(Object u) {
        return controller.routeWithAuthority((Uri) u, ShowPairBinder.INSTANCE);
    }

    public PairBinderRouteFunction(Router controller) {
        this.controller = controller;
    }
}
