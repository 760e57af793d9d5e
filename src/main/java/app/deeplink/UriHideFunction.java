/*
 * Passes the held Router and the input cast to Uri to the static Router.routeEncodedAuthority, and
 * returns true once that call returns.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class UriHideFunction implements Function {
    public final Router router;

    public UriHideFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        Router.routeEncodedAuthority(router, (Uri) o);
        return true;
    }
}
