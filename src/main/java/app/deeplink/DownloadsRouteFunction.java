package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class DownloadsRouteFunction implements Function {
    public final Router controller;

    @Override
    public final Object apply(Object u) {
        controller.routeWithListener((Uri) u, ActivityRoutes::openDownloads);
        return true;
    }

    public DownloadsRouteFunction(Router controller) {
        this.controller = controller;
    }
}
