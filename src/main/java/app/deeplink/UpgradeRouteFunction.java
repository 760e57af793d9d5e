package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class UpgradeRouteFunction implements Function {
    public final Router controller;

    @Override
    public final Object apply(Object u) {
        controller.routeWithListener((Uri) u, ActivityRoutes::openUpgrade);
        return true;
    }

    public UpgradeRouteFunction(Router controller) {
        this.controller = controller;
    }
}
