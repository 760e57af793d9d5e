/*
 * Passes the held Router and the input cast to Uri to the static Router.routeAuthority, and
 * returns true once that call returns.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class UriPrepareFunction implements Function {
    public final Router router;

    public UriPrepareFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        Router.routeAuthority(router, (Uri) o);
        return true;
    }
}
