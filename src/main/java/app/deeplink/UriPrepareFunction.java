package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/**
 * Hands the Uri to the static authority-action router and always reports true.
 */
public final class UriPrepareFunction implements g_2 {
    public final Router router;

    public UriPrepareFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        // Goes through the static helper, passing this router explicitly.
        Router.routeAuthorityAction(router, (Uri) o);
        return true;
    }
}
