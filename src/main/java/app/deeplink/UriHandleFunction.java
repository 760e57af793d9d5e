/*
 * Passes the held Router and the input cast to Uri to the static Router.routeSearchQuery, and
 * returns true once that call returns.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class UriHandleFunction implements Function {
    public final Router router;

    public UriHandleFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        Router.routeSearchQuery(router, (Uri) o);
        return true;
    }
}
