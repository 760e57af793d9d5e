/*
 * Routes an incoming Uri to the leaderboard screen on ActivityRoutes through the shared Router.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class LeaderboardUriAction implements Function {
    public final Router routeHandler;

    public LeaderboardUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // The routing result is ignored, so every Uri reports true.
        routeHandler.routeWithListener((Uri) input, ActivityRoutes::openLeaderboard);
        return true;
    }
}
