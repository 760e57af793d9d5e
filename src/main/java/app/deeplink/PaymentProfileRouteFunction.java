package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class PaymentProfileRouteFunction implements Function {
    public final Router controller;

    @Override
    public final Object apply(Object u) {
        controller.routeWithListener((Uri) u, ActivityRoutes::openPaymentProfile);
        return true;
    }

    public PaymentProfileRouteFunction(Router controller) {
        this.controller = controller;
    }
}
