/*
 * Casts its argument to Uri and passes it, together with the stored router, to the static
 * Router.routePath. It then returns Boolean.TRUE.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class UriStoreMapper implements Function {
    @Override
    public final Object apply(final Object a) {
        Router.routePath(this.router, (Uri) a);
        return Boolean.TRUE;
    }

    public UriStoreMapper(final Router router) {
        this.router = router;
    }

    public final Router router;
}
