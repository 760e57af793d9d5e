package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/**
 * Routes the Uri through the encoded-authority path and always reports true.
 */
public final class UriHideFunction implements g_2 {
    public final Router router;

    public UriHideFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        // The encoded form of the authority is used, so percent-escapes are left undecoded here.
        Router.routeEncodedAuthority(router, (Uri) o);
        return true;
    }
}
