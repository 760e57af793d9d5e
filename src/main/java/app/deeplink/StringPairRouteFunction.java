package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class StringPairRouteFunction implements Function {
    public final Router controller;

    @Override
    public final Object apply(Object u) {
        return controller.routeWithAuthority((Uri) u, CategoryPairBinder.INSTANCE);
    }

    public StringPairRouteFunction(Router controller) {
        this.controller = controller;
    }
}
