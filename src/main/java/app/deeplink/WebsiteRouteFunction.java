package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class WebsiteRouteFunction implements Function {
    public final Router controller;

    public WebsiteRouteFunction(Router controller) {
        this.controller = controller;
    }

    @Override
    public final Object apply(Object u) {
        Router.routeWebsite(controller, (Uri) u);
        return true;
    }
}
