package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class UriVerifier implements Function {
    public final Router controller;

    public UriVerifier(Router controller) {
        this.controller = controller;
    }

    @Override
    public final Object apply(Object u) {
        Router.routeRequest(controller, (Uri) u);
        return true;
    }
}
