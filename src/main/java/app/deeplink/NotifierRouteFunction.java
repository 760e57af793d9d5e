package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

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
