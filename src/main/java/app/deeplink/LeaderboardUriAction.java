package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/**
 * Routes the uri to ActivityRoutes.openLeaderboard and always returns true.
 */
public final class LeaderboardUriAction implements g_2 {
    public final Router routeHandler;

    public LeaderboardUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        routeHandler.routeLocalAction((Uri) input, ActivityRoutes::openLeaderboard);
        return true;
    }
}
