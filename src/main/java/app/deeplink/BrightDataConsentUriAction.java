/*
 * Sends an incoming Uri through the Router to the Bright Data consent screen on ActivityRoutes.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class BrightDataConsentUriAction implements Function {
    public final Router routeHandler;

    public BrightDataConsentUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        routeHandler.routeWithListener((Uri) input, ActivityRoutes::openBrightDataConsent);
        // The routing outcome is ignored; true is returned for every Uri.
        return true;
    }
}
