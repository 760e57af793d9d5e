package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class JumpRouteFunction implements Function {
    public final Router controller;

    @Override
    public final Object apply(Object u) {
        controller.routeWithListener((Uri) u, ActivityRoutes::openJump);
        return true;
    }

    public JumpRouteFunction(Router controller) {
        this.controller = controller;
    }
}
